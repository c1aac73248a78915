/*
 * Loads a candidate's recommendation report by id and passes its data to the view. Automatic
 * status checking is turned off, so onSuccess checks NetStatus itself and sends a failing status
 * to onFail. Both no network and server failure end in onLoadError.
 */
package com.calrero.recruit.presenter.interviewfast;

import android.content.Context;

import com.calrero.recruit.net.param.interviewfast.InterviewFastReportParam;
import com.calrero.recruit.net.result.interviewfast.InterviewFastReportResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.view.interviewfast.IInterviewFastReportView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

/**
 *
 * @Description 推荐报告 Present
 */

public class InterviewFastReportPresenter {

    private final IInterviewFastReportView mView;
    private final Context mContext;

    public InterviewFastReportPresenter(Context context, IInterviewFastReportView view) {
        this.mView = view;
        this.mContext = context;
    }

    /**
     * iceId goes into the request param unchanged.
     */
    public void getReportData(Long iceId) {
        new ENet<InterviewFastReportResult>(mContext)
                .locker(this)
                .param(new InterviewFastReportParam(iceId))
                .url("/api/com.calrero.god.candidate.b.get-candidate-detail4app")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<InterviewFastReportResult>() {
                    @Override
                    public void onSuccess(InterviewFastReportResult result) {
                        // Only a passing status delivers result.data. Any other status is handled
                        // as a failure below.
                        if (NetStatus.checkStatus(result))
                            mView.onLoadData(result.data);
                        else {
                            onFail(result);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        // No network reuses onLoadError with an empty message, so the view has one
                        // error path for both cases.
                        mView.onLoadError("");
                    }

                    @Override
                    public void onFail(InterviewFastReportResult baseResult) {
                        super.onFail(baseResult);
                        // Base failure handling runs before the server message is forwarded.
                        mView.onLoadError(baseResult.getMsg());
                    }
                });
    }

}
