/*
 * Loads one page of pending interview candidates and reports the outcome to the view as data, a
 * server error message, or a no-network state.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.interviewfast.InterviewFastParam;
import com.calrero.recruit.net.result.interviewfast.InterviewFastResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.view.IInterviewFastView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

/**
 * 操作逻辑
 *
 */
public class InterviewFastPresenter {
    private final Context mContext;
    private final IInterviewFastView mView;

    public InterviewFastPresenter(Context mContext, IInterviewFastView mView) {
        this.mView = mView;
        this.mContext = mContext;
    }

    /**
     * 加载数据
     */
    public void loadData(final int pageNo) {
        // Status checking is turned off in the request so that onSuccess can run
        // NetStatus.checkStatus itself and route a bad status through onFail.
        new ENet<InterviewFastResult>(mContext).locker(this).param(new InterviewFastParam(pageNo))
                .url("/api/com.calrero.god.candidate.b.get-pending-candidates")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<InterviewFastResult>() {
                    @Override
                    public void onSuccess(InterviewFastResult result) {
                        if (NetStatus.checkStatus(result)) { //请求成功
                            mView.onLoadData(result.data);
                        } else {
                            // Calling onFail here takes the same path as a transport failure,
                            // including super.onFail, so the view gets onLoadError with the server
                            // message.
                            onFail(result);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy exception) {
                        // The no-network case passes an empty string, not a message.
                        mView.onLoadNotNet("");

                    }

                    @Override
                    public void onFail(InterviewFastResult result) {
                        super.onFail(result);
                        mView.onLoadError(result.getMsg());
                    }
                });
    }

}
