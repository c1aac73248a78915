/*
 * Loads assessment tags for rating a resume as suitable or unsuitable, and submits the chosen
 * assessment. Tag data from a successful fetch is cached in mTagData and reused on later calls, so
 * switching between the two choices normally costs one request.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.ResumeUpdateAssessmentParam;
import com.calrero.recruit.net.result.ResumeEstimateTagResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IResumeEstimateView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;

public class ResumeEstimatePresenter {
    private IResumeEstimateView mView;
    /**
     * Whole tag response, holding both the pass and noPass lists once any fetch succeeds.
     */
    private ResumeEstimateTagResult.Data mTagData;

    public ResumeEstimatePresenter(IResumeEstimateView view) {
        this.mView = view;
    }

    public void getTagList(Context context, final boolean isAppropriate) {
        // The cache only answers when the requested list is non-empty. A cached but empty list
        // falls through to a fresh request, which then overwrites mTagData.
        if (mTagData != null) {
            if (isAppropriate && !ListUtils.isEmpty(mTagData.pass)) {
                mView.loadTagSuccess(mTagData.pass);
                return;
            } else if(!isAppropriate && !ListUtils.isEmpty(mTagData.noPass)) {
                mView.loadTagSuccess(mTagData.noPass);
                return;
            }
        }
        new ENet<>(context)
                .url("/api/com.calrero.rresume.comment.usere.get-assessment-labels")
                .setShowToast(false)
                .doRequest(new INet.RequestCallBack<ResumeEstimateTagResult>() {
                    @Override
                    public void onSuccess(ResumeEstimateTagResult result) {
                        if (mView != null && result.data != null) {
                            mTagData = result.data;
                            // Unlike the cache check, only null is skipped here, so an empty list
                            // is still delivered to the view.
                            if (isAppropriate && result.data.pass != null) {
                                mView.loadTagSuccess(result.data.pass);
                            } else if(!isAppropriate && result.data.noPass != null) {
                                mView.loadTagSuccess(result.data.noPass);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the pass flag and remarks for the resume. Only success reaches the view; failures get
     * just the callback's default handling.
     */
    public void submit(Context context, String resumeId, boolean isPass, String remarks) {
        new ENet<BaseResult>(context)
                .param(new ResumeUpdateAssessmentParam(resumeId, isPass, remarks))
                .url("/api/com.calrero.rresume.usere.app.comment.update-assessment")
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (mView != null) {
                            mView.submitSuccess();
                        }
                    }
                });
    }
}
