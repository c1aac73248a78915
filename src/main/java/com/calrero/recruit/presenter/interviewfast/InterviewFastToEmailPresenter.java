/*
 * Forwards a candidate's resume to an email address in one ENet request. Automatic status checking
 * is turned off, so onSuccess checks NetStatus itself and passes a failing status to onFail.
 * Success hands the whole BaseResult to the view, and every failure path ends in onLoadError.
 */
package com.calrero.recruit.presenter.interviewfast;

import android.content.Context;

import com.calrero.recruit.net.param.interviewfast.InterviewFastToEmailParam;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.view.interviewfast.IInterviewFastToEmailView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

/**
 *
 * @Description 转发简历至邮箱 Presenter
 *
 */

public class InterviewFastToEmailPresenter {

    private final IInterviewFastToEmailView mView;
    private final Context mContext;

    public InterviewFastToEmailPresenter(Context context, IInterviewFastToEmailView view) {
        this.mView = view;
        this.mContext = context;
    }

    /**
     * The id and the address go into the param as given. Neither is validated here.
     */
    public void sendData(Long iceId, String mail) {
        new ENet<BaseResult>(mContext)
                .locker(this)
                .param(new InterviewFastToEmailParam(iceId, mail))
                .url("/api/com.calrero.god.candidate.b.do-forward-by-email")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // A passing status delivers the whole BaseResult. Any other status is
                        // routed to the overridden onFail.
                        if (NetStatus.checkStatus(result)){
                            mView.onLoadData(result);
                        }else {
                            onFail(result);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        // No network reuses onLoadError with an empty message instead of a
                        // separate callback.
                        mView.onLoadError("");
                    }

                    @Override
                    public void onFail(BaseResult baseResult) {
                        super.onFail(baseResult);
                        // Base failure handling runs first, then the server message goes to the
                        // view.
                        mView.onLoadError(baseResult.getMsg());
                    }
                });
    }

}
