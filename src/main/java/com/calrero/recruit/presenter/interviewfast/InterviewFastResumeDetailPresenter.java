/*
 * Requests a candidate's resume detail by id and passes it to the view. Unlike the other
 * presenters here, it names the result class explicitly and does not call setCheckStatus(false).
 * Its onSuccess checks only that the data and the view are non-null.
 */
package com.calrero.recruit.presenter.interviewfast;

import android.content.Context;

import com.calrero.recruit.net.param.InterviewFastResumeDetailParam;
import com.calrero.recruit.net.result.InterviewFastResumeDetailResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IFastResumeDetailView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

/**
 * Description： 查看简历Presenter；
 */
public class InterviewFastResumeDetailPresenter {
    /**
     * Not final, and every callback checks it for null before use.
     */
    private IFastResumeDetailView mView;

    public InterviewFastResumeDetailPresenter(IFastResumeDetailView view) {
        this.mView = view;
    }

    /**
     * The Context is supplied per call instead of being stored in the presenter.
     */
    public void loadResumeData(Context context, long iceId) {
        new ENet<InterviewFastResumeDetailResult>(context)
                .clazz(InterviewFastResumeDetailResult.class)
                .param(new InterviewFastResumeDetailParam(iceId))
                .url("/api/com.calrero.god.candidate.b.get-resume-detail4app")
                .doRequest(new INet.RequestCallBack<InterviewFastResumeDetailResult>() {
                    @Override
                    public void onSuccess(InterviewFastResumeDetailResult result) {
                        // Null data or a missing view drops the result silently, with no error
                        // callback.
                        if (result.data != null && mView != null) {
                            mView.loadResumeData(result.data);
                        }
                    }

                    @Override
                    public void onFail(InterviewFastResumeDetailResult result) {
                        super.onFail(result);
                        // Base failure handling runs first, then result.msg goes to the view if
                        // one is set.
                        if (mView != null)
                            mView.loadResumeError(result.msg);
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        // Base no-network handling runs before the view's dedicated no-network
                        // callback.
                        super.noNet(proxy);
                        if (mView != null)
                            mView.loadResumeNoNet();
                    }
                });
    }

}
