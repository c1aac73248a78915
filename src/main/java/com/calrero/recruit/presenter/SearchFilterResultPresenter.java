/*
 * Runs resume searches for the talent search results screen and hands the results to the view.
 * Four loaders cover two endpoints, search by job and main search, each with a first-page and a
 * load-more variant. Each loader reads a tag from the view and records status 2 for it in
 * RecruitResumeManager before sending. The failure paths it handles then record -1, while success
 * does not change the status here. Because setCheckStatus(false) is set, each callback checks the
 * response status itself with NetStatus.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.calrero.recruit.activity.SearchActivity;
import com.calrero.recruit.bean.model.user.SearchParamBuilder;
import com.calrero.recruit.net.param.ResSearchByJobParam;
import com.calrero.recruit.net.param.ResSearchByMainParam;
import com.calrero.recruit.net.result.ResSearchByJobResult;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.view.ISearchFilterResultView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.ellaria.analytics.request.LPTLogManager;

/**
 * 人才检索展示
 */
public class SearchFilterResultPresenter {

    /**
     * Receives the results and supplies the tag and the hosting activity.
     */
    private final ISearchFilterResultView mView;
    private final Context mContext;

    public SearchFilterResultPresenter(Context context, ISearchFilterResultView view) {
        this.mView = view;
        this.mContext = context;
    }

    /**
     * The analytics event and the debug log of the serialized parameter are sent only when both
     * skId and fkId in the form are non-empty. The request goes out either way.
     */
    public void loadDataByJob(final ResSearchByJobParam param) {
        if (param != null && !TextUtils.isEmpty(param.form.skId) && !TextUtils.isEmpty(param.form.fkId)) {
            LPTLogManager.getInstance().sendTlogC("", "", "C000218079", param);
            Log.d("AskSky", new Gson().toJson(param));
        }
        final int tag = mView.resumeViewModelTag();
        // Records status 2 for this tag before sending; the failure branches below overwrite it
        // with -1.
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(tag, 2);
        new ENet<ResSearchByJobResult>(mContext)
                .locker(this)
                .param(param)
                .url("/api/com.calrero.searchfront4r.app.search.resume.by.job")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<ResSearchByJobResult>() {

                    @Override
                    public void onSuccess(ResSearchByJobResult result) {
                        // A response that passes checkStatus goes to onLoadData together with the
                        // form's ckId. Otherwise, code 5447 with a non-empty message goes to
                        // onSearchOLine and any other failure goes to onLoadError; in both cases
                        // the tag is then set to -1.
                        if (NetStatus.checkStatus(result)) {
                            mView.onLoadData(result.data, param.form.ckId);
                        } else {
                            if (result != null && result.code.equals("5447") && !TextUtils.isEmpty(result.msg)) {
                                mView.onSearchOLine(result.msg);
                            } else {
                                mView.onLoadError();
                            }
                            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(tag, -1);
                        }
                    }

                    // No network shows the offline state and sets the tag to -1, the same as a
                    // failed status.
                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        mView.onLoadNoNet();
                        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(tag, -1);
                    }
                });
    }

    /**
     * Same flow as loadDataByJob against the main search endpoint, reading skId, fkId and ckId
     * from searchCondFrom instead of form.
     */
    public void loadDataByMain(ResSearchByMainParam param) {
        if (param != null && !TextUtils.isEmpty(param.searchCondFrom.skId) &&
                !TextUtils.isEmpty(param.searchCondFrom.fkId)) {
            LPTLogManager.getInstance().sendTlogC("", "", "C000218079", param);
            Log.d("AskSky", new Gson().toJson(param));
        }
        final int tag = mView.resumeViewModelTag();
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(tag, 2);
        new ENet<ResSearchByJobResult>(mContext)
                .locker(this)
                .param(param)
                .url("/api/com.calrero.searchfront4r.app.search.resume.main")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<ResSearchByJobResult>() {

                    @Override
                    public void onSuccess(ResSearchByJobResult result) {
                        if (NetStatus.checkStatus(result)) {
                            mView.onLoadData(result.data, param.searchCondFrom.ckId);
                        } else {
                            if (result != null && result.code.equals("5447") && !TextUtils.isEmpty(result.msg)) {
                                mView.onSearchOLine(result.msg);
                            } else {
                                mView.onLoadError();
                            }
                            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(tag, -1);
                        }
                    }

                    // Only the base failure handling runs; neither the view nor the tag status is
                    // updated in this branch.
                    @Override
                    public void onFail(ResSearchByJobResult result) {
                        super.onFail(result);
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        mView.onLoadNoNet();
                        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(tag, -1);
                    }
                });
    }

    /**
     * Load-more for the by-job search. Results go to onLoadMoreData, and a failed status without
     * code 5447 gives the view no callback, only setting the tag to -1.
     */
    public void loadMoreData(final ResSearchByJobParam param) {
        final int tag = mView.resumeViewModelTag();
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(tag, 2);
        new ENet<ResSearchByJobResult>(mContext)
                .locker(this)
                .param(param)
                .url("/api/com.calrero.searchfront4r.app.search.resume.by.job")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<ResSearchByJobResult>() {
                    @Override
                    public void onSuccess(ResSearchByJobResult result) {
                        if (NetStatus.checkStatus(result)) {
                            mView.onLoadMoreData(result.data, param.form.ckId);
                        } else {
                            if (result != null && result.code.equals("5447") && !TextUtils.isEmpty(result.msg)) {
                                mView.onSearchOLine(result.msg);
                            }
                            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(tag, -1);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        // Without network only the tag status changes; unlike the first-page load,
                        // the view gets no callback.
                        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(tag, -1);
                    }
                });
    }

    /**
     * Load-more for the main search. It follows the by-job variant but takes ckId from
     * searchCondFrom.
     */
    public void loadMoreData(ResSearchByMainParam param) {

        final int tag = mView.resumeViewModelTag();
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(tag, 2);
        new ENet<ResSearchByJobResult>(mContext)
                .locker(this)
                .param(param)
                .url("/api/com.calrero.searchfront4r.app.search.resume.main")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<ResSearchByJobResult>() {

                    @Override
                    public void onSuccess(ResSearchByJobResult result) {
                        if (NetStatus.checkStatus(result)) {
                            mView.onLoadMoreData(result.data, param.searchCondFrom.ckId);
                        } else {
                            if (result != null && result.code.equals("5447") && !TextUtils.isEmpty(result.msg)) {
                                mView.onSearchOLine(result.msg);
                            }
                            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(tag, -1);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(tag, -1);
                    }
                });
    }

    /**
     * Opens SearchActivity with the builder's string form, or an empty string when there is no
     * builder, and marks the launch as coming from the results screen. It then finishes the
     * current activity, so the results screen is closed rather than left underneath.
     */
    public void toSearchActivity(SearchParamBuilder searchParamBuilder) {
        Intent intent = new Intent(mView.getActivity(), SearchActivity.class);
        if (searchParamBuilder != null) {
            intent.putExtra("INTENT_DATA", searchParamBuilder.toString());
        } else {
            intent.putExtra("INTENT_DATA", "");
        }
        intent.putExtra("INTENT_DATA_FROM", "SEARCH_RESULT_ACTIVITY");
        mView.getActivity().startActivity(intent);
        mView.getActivity().finish();
    }
}
