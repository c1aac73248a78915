/*
 * Loads a candidate's invite information for preview and submits an interview invitation, each as
 * a single ENet request. Both requests turn automatic status checking off. Each onSuccess
 * therefore checks NetStatus itself and sends a failed status into its own onFail, which passes
 * the server message to the view. Loading and submitting report through separate view callbacks
 * for data, no network and error.
 */
package com.calrero.recruit.presenter.interviewfast;

import android.content.Context;

import com.calrero.recruit.net.param.interviewfast.InterviewFastInvitedInterviewParam;
import com.calrero.recruit.net.param.interviewfast.InterviewFastInvitedParam;
import com.calrero.recruit.net.result.interviewfast.InterviewFastInvitedResult;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.view.interviewfast.IInterviewFastInvitedView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

/**
 *
 * @Description 候选人信息 预览发送数据Presenter
 *
 */

public class InterviewFastInvitedPresenter {

    /**
     * Used directly in every callback without a null check, so the view passed in must be
     * non-null.
     */
    private final IInterviewFastInvitedView mView;
    private final Context mContext;

    public InterviewFastInvitedPresenter(Context context, IInterviewFastInvitedView view) {
        this.mView = view;
        this.mContext = context;
    }

    /**
     * candidateId is wrapped into the request param as given.
     */
    public void getData(Long candidateId) {
        new ENet<InterviewFastInvitedResult>(mContext)
                .locker(this)
                .param(new InterviewFastInvitedParam(candidateId))
                .url("/api/com.calrero.god.candidate.b.get-invite-info")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<InterviewFastInvitedResult>() {

                    @Override
                    public void onSuccess(InterviewFastInvitedResult result) {
                        // With status checking off, responses with a failing status also arrive
                        // here. They are redirected to the overridden onFail, so the view gets
                        // onLoadError with the server message.
                        if (NetStatus.checkStatus(result))
                            mView.onLoadData(result.data);
                        else {
                            // This calls the anonymous class's own onFail, which runs the base
                            // handling and then onLoadError.
                            onFail(result);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        // No network is reported with an empty message through the load-specific
                        // callback.
                        mView.onLoadNotNet("");
                    }

                    @Override
                    public void onFail(InterviewFastInvitedResult baseResult) {
                        super.onFail(baseResult);
                        mView.onLoadError(baseResult.getMsg());
                    }
                });
    }

    /**
     * The arguments are passed in the same order to the InviteInviterViewInputVo constructor. A
     * mismatched order would put values in the wrong fields.
     */
    public void sendInverview(String invitePosition, String inviteAddress, String inviteMaskAddress, String inviteCityAddress, int linkman, String linkmanPhone, long interviewScheduleId, String interviewTime, String inviteWord) {
        // Gson serialises all nine fields into one JSON string, which becomes the single request
        // param.
        String resultJson = GsonUtils.toJson(new InterviewFastInvitedInterviewParam.InviteInviterViewInputVo(invitePosition, inviteAddress, inviteMaskAddress, inviteCityAddress, linkman, linkmanPhone, interviewScheduleId,interviewTime,inviteWord));
        new ENet<BaseResult>(mContext)
                .locker(this)
                .param(new InterviewFastInvitedInterviewParam(resultJson))
                .url("/api/com.calrero.god.candidate.b.invite-interview4app")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult message) {
                        // The same status check as in getData. On success, the whole BaseResult
                        // goes to the view rather than a data field.
                        if (NetStatus.checkStatus(message))
                            mView.sendDataSuccess(message);
                        else {
                            onFail(message);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        // Submit failures use onSubmitNotNet and onSubmitError, kept apart from
                        // the load callbacks.
                        mView.onSubmitNotNet("");
                    }

                    @Override
                    public void onFail(BaseResult baseResult) {
                        super.onFail(baseResult);
                        mView.onSubmitError(baseResult.getMsg());
                    }
                });
    }
}
