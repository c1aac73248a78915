/*
 * Gathers the data for sharing a resume with a colleague. The constructor starts a background
 * fetch of comment labels. shareToMate() fetches the basic resume info once, caches it, and passes
 * both to Callback.showShareDialog(). Later calls reuse the cached info without a new request.
 */
package com.calrero.recruit.util;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.bean.model.user.RecommendWorkMateModel;
import com.calrero.recruit.net.param.BasicResumeInfoParam;
import com.calrero.recruit.net.result.BasicResumeInfoResult;
import com.calrero.recruit.net.result.ResumeEstimateTagResult;
import com.calrero.recruit.util.net.INet;

import java.util.List;

public class ShareColleagueHelper {
    private Callback mCallback;
    private RecommendWorkMateModel mModel;
    private BasicResumeInfoResult.ResumeForm mResumeInfo;
    /**
     * Null until the tag request succeeds, so a dialog opened before then receives null labels.
     */
    private List<String> mCommentLabels;
    public Context mContext;

    public ShareColleagueHelper(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
        mModel = new RecommendWorkMateModel(mContext);
        //获取分享同事所需要的一些评论标签
        getCommentTags();
    }

    private void getCommentTags() {
        mModel.getCommentTags(new INet.RequestCallBack<ResumeEstimateTagResult>() {
            @Override
            public void onSuccess(ResumeEstimateTagResult resumeEstimateTagResult) {
                // A missing response or payload leaves the labels as they were.
                if (resumeEstimateTagResult == null || resumeEstimateTagResult.data == null) {
                    return;
                }
                mCommentLabels = resumeEstimateTagResult.data.commentLabels;
            }
        });
    }

    public void shareToMate(String resumeId, String showName, String userId) {
        // All three values must be non-empty, or nothing is fetched or shown.
        if (TextUtils.isEmpty(resumeId) || TextUtils.isEmpty(showName) || TextUtils.isEmpty(userId)) {
            return;
        }
        // Once set, mResumeInfo is reused for every later call, whichever resumeId is passed.
        if (mResumeInfo == null) {
            getResumeInfo(resumeId, showName, userId);
        } else if (mCallback != null) {
            mCallback.showShareDialog(showName, userId, mResumeInfo, mCommentLabels);
        }
    }

    public void getResumeInfo(String resumeId, final String showName, final String userId) {
        mModel.getResumeInfo(new BasicResumeInfoParam(resumeId), new INet.RequestCallBack<BasicResumeInfoResult>() {
            @Override
            public void onSuccess(BasicResumeInfoResult result) {
                // When the payload is missing, nothing is cached or shown, so the next
                // shareToMate() requests again.
                if (result.data == null || result.data.resumeInfo == null) {
                    return;
                }
                mResumeInfo = result.data.resumeInfo;
                if (mCallback != null) {
                    mCallback.showShareDialog(showName, userId, result.data.resumeInfo, mCommentLabels);
                }
            }
        });
    }

    public interface Callback {
        void showShareDialog(String showName, String userId, BasicResumeInfoResult.ResumeForm resumeInfo, List<String> commentLabels);
    }
}
