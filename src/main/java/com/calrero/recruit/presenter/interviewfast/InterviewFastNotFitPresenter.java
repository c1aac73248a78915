/*
 * Fetches the list of reasons a candidate can be marked unsuitable, and submits the chosen reasons
 * for a candidate. Both requests turn automatic status checking off. Each onSuccess tests
 * NetStatus and sends a failing status to the overridden onFail, which forwards the server message
 * to the view. Loading and submitting report through separate view callbacks.
 */
package com.calrero.recruit.presenter.interviewfast;

import android.content.Context;

import com.calrero.recruit.net.param.interviewfast.InterviewFastNotFitParam;
import com.calrero.recruit.net.result.interviewfast.InterviewFastNotFitResult;
import com.calrero.recruit.net.result.interviewfast.InterviewFastNotFitSubmitResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.view.interviewfast.IInterviewFastNotFitView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

/**
 *
 * @Description 填写不合适原因 Presenter
 * 
 */

public class InterviewFastNotFitPresenter {

    private final IInterviewFastNotFitView mView;
    private final Context mContext;

    public InterviewFastNotFitPresenter(Context context, IInterviewFastNotFitView view) {
        this.mView = view;
        this.mContext = context;
    }

    public void getData() {
        // This request sets no param. Only the URL identifies what to fetch.
        new ENet<InterviewFastNotFitResult>(mContext)
                .locker(this)
                .url("/api/com.calrero.god.candidate.b.get-unsuitable-reasons")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<InterviewFastNotFitResult>() {
                    @Override
                    public void onSuccess(InterviewFastNotFitResult result) {
                        // A failing status goes to onFail below, so the view gets onLoadError
                        // instead of data.
                        if (NetStatus.checkStatus(result))
                            mView.onLoadData(result.data);
                        else {
                            onFail(result);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        // No network on load has its own callback, with an empty message.
                        mView.onLoadNotNet("");
                    }

                    @Override
                    public void onFail(InterviewFastNotFitResult baseResult) {
                        super.onFail(baseResult);
                        mView.onLoadError(baseResult.getMsg());
                    }
                });
    }
    /**
     * Both lists are passed to the param exactly as given. This method does not check that they
     * have equal length or matching order.
     */
    public void submitData(long candidateUserId, List<String> values, List<String> keys) {
        new ENet<InterviewFastNotFitSubmitResult>(mContext)
                .locker(this)
                .param(new InterviewFastNotFitParam(candidateUserId,values,keys))
                .url("/api/com.calrero.god.candidate.b.set-candidate-unsuitable4app")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<InterviewFastNotFitSubmitResult>() {
                    @Override
                    public void onSuccess(InterviewFastNotFitSubmitResult result) {
                        // The submit result carries nothing the view needs, so success is
                        // signalled with no arguments.
                        if (NetStatus.checkStatus(result))
                            mView.onSubmitSuccess();
                        else {
                            onFail(result);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        // Unlike loading, no network on submit goes through onSubmitError with an
                        // empty message, not a separate no-network callback.
                        mView.onSubmitError("");
                    }

                    @Override
                    public void onFail(InterviewFastNotFitSubmitResult baseResult) {
                        // Base failure handling runs first, then the server message goes to the
                        // view.
                        super.onFail(baseResult);
                        mView.onSubmitError(baseResult.getMsg());
                    }
                });
    }

}
