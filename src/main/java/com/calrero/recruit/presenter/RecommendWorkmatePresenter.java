/*
 * Loads the user's colleagues and builds one sectioned list for the view: recently shared
 * colleagues first, then all colleagues. Each section is opened by a header row and closed by a
 * row marked isCloseLine. The invite URL from the same response drives the invite button. That
 * URL, resId and the colleague rows are also passed to the search screen. Sharing fetches the
 * resume for resId once, caches it and shows it with the comment tags requested at construction.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.user.RecommendWorkMateModel;
import com.calrero.recruit.net.param.BasicResumeInfoParam;
import com.calrero.recruit.net.param.ColleagueListParam;
import com.calrero.recruit.net.result.BasicResumeInfoResult;
import com.calrero.recruit.net.result.ColleagueListResult;
import com.calrero.recruit.net.result.ResumeEstimateTagResult;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IRecommendWorkmateView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.ArrayList;
import java.util.List;

public class RecommendWorkmatePresenter {

    public IRecommendWorkmateView mView;
    private String mInviteUrl;
    /**
     * 展示的数据
     */
    private ArrayList<ColleagueListResult.ColleagueInfoForm> mData = new ArrayList<>();
    /**
     * Holds only the all-colleagues rows, kept for the search screen.
     */
    private ArrayList<ColleagueListResult.ColleagueInfoForm> mColleagueList = new ArrayList<>();
    private RecommendWorkMateModel mModel;
    public Context mContext;
    private BasicResumeInfoResult.ResumeForm mResumeInfo;
    private String mResId;
    /**
     * 评论内容标签
     */
    private List<String> mCommentLabels;

    public RecommendWorkmatePresenter(IRecommendWorkmateView view, Context context) {
        mView = view;
        mContext = context;
        mModel = new RecommendWorkMateModel(mContext);
        getCommentTags();
    }

    /**
     * Without a resId from the intent, shareToMate does nothing.
     */
    public void initParams(Intent intent) {
        if (intent != null) {
            mResId = intent.getStringExtra("resId");
        }
    }

    public void inviteMate() {
        if (!TextUtils.isEmpty(mInviteUrl)) {
            mView.inviteMate(mInviteUrl);
        }
    }

    public void loadData() {
        mModel.loadData(new ColleagueListParam(0), new INet.RequestCallBack<ColleagueListResult>() {
            @Override
            public void onSuccess(ColleagueListResult result) {
                mView.showConnect();
                // mData is cleared before the null check, so a response without data empties the
                // rows without calling either load callback.
                mData.clear();
                if (result != null && result.data != null) {
                    mInviteUrl = result.data.inviteUrl;
                    if (!TextUtils.isEmpty(mInviteUrl)) {
                        mView.showInvite();
                    } else {
                        mView.closeInvite();
                    }
                    List<ColleagueListResult.ColleagueInfoForm> recention = result.data.historyRecvedList;
                    if (recention != null) {
                        int recentionSize = result.data.historyRecvedList.size();
                        if (recentionSize > 0) {
                            // Header fields are set on the response objects themselves: the first
                            // recent row gets type 1 and the recently retweeted title.
                            recention.get(0).type = 1;
                            recention.get(0).titleMessage = mContext.getResources().getString(R.string.recruit_colleagues_recently_retweeted);
                            recention.get(recentionSize - 1).isCloseLine = true;
                            mData.addAll(recention);
                        }
                    }
                    List<ColleagueListResult.ColleagueInfoForm> colleagueList = result.data.colleagueList;
                    if (colleagueList != null) {
                        int colleagueListSize = result.data.colleagueList.size();
                        if (colleagueListSize > 0) {
                            // mColleagueList is replaced only when the new list is non-empty, so
                            // an empty colleague list keeps the previous entries. The same form
                            // objects go in, so the header type and title set below are visible
                            // there too.
                            mColleagueList.clear();
                            mColleagueList.addAll(result.data.colleagueList);

                            // The header type depends on whether a recent section comes first. For
                            // example, 2 recent and 3 colleagues give 5 rows: row 0 type 1, row 1
                            // closing, row 2 type 2 titled all, row 4 closing. With no recent
                            // rows, the all header is row 0 with type 1.
                            if (mData.size() > 0) {
                                colleagueList.get(0).type = 2;
                            } else {
                                colleagueList.get(0).type = 1;
                            }
                            colleagueList.get(0).titleMessage = mContext.getResources().getString(R.string.recruit_all);
                            colleagueList.get(colleagueListSize - 1).isCloseLine = true;
                            mData.addAll(colleagueList);
                        }
                    }
                    // mData is never null here, so only its size decides between the empty and
                    // filled views.
                    if (mData == null || mData.size() == 0) {
                        mView.loadSuccessNoData();
                    } else {
                        mView.loadSuccessData(mData);
                    }
                }
            }

            @Override
            public void onFail(ColleagueListResult result) {
                super.onFail(result);
                mView.loadError();
            }

            // A lost network shows both a toast and the no-network state, whereas onFail only
            // reports loadError.
            @Override
            public void noNet(HttpErrorProxy error) {
                super.noNet(error);
                mView.showLoadErrorToast();
                mView.noNetWork();
            }
        });
    }

    /**
     * Every failure path ends in showResumeError. On success the resume is cached, so later shares
     * skip the request.
     */
    private void getResumeInfo(String resId, final ColleagueListResult.ColleagueInfoForm form) {
        mModel.getResumeInfo(new BasicResumeInfoParam(resId), new INet.RequestCallBack<BasicResumeInfoResult>() {
            @Override
            public void onSuccess(BasicResumeInfoResult result) {
                if (result.data == null || result.data.resumeInfo == null) {
                    mView.showResumeError();
                } else {
                    mResumeInfo = result.data.resumeInfo;
                    mView.showShareDialog(form.name, form.colleagueUserId, mResumeInfo, mResId,mCommentLabels);
                }
            }

            @Override
            public void onFail(BasicResumeInfoResult result) {
                super.onFail(result);
                mView.showResumeError();
            }

            @Override
            public void noNet(HttpErrorProxy error) {
                super.noNet(error);
                mView.showResumeError();
            }
        });
    }

    public void shareToMate(ColleagueListResult.ColleagueInfoForm mInfoForm) {
        // Requires a resId and a non-empty colleague name and user id; otherwise nothing happens.
        if (!TextUtils.isEmpty(mResId) && !TextUtils.isEmpty(mInfoForm.name) && !TextUtils.isEmpty(mInfoForm.colleagueUserId)) {
            if (mResumeInfo == null) {
                getResumeInfo(mResId, mInfoForm);
            } else {
                mView.showShareDialog(mInfoForm.name, mInfoForm.colleagueUserId, mResumeInfo, mResId,mCommentLabels);
            }
        }
    }

    public void jumpSearch() {
        // Search opens only after a load has produced at least one colleague row.
        if (mColleagueList != null && mColleagueList.size() > 0) {
            mView.jumpSearch(mInviteUrl,mResId, mColleagueList);
        }
    }


    private void getCommentTags() {
        // Only success is handled; until it arrives, share dialogs get null labels.
        mModel.getCommentTags(new INet.RequestCallBack<ResumeEstimateTagResult>() {
            @Override
            public void onSuccess(ResumeEstimateTagResult result) {
                if (result != null && result.data != null) {
                    mCommentLabels = result.data.commentLabels;
                }
            }
        });
    }
}
