/*
 * Sends the job-application requests to the gateway: position title suggestions, resume mail and
 * plain mail, the job-status list, saving job-want labels, negative feedback on a position, window
 * click reporting and the campus tab config. Each method builds one NetOperate, sets the endpoint,
 * any request parameter and the callback with the result class the reply is parsed into, then
 * fires doRequestV1. No state is kept between calls.
 */
package com.calrero.base.mvp.model;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.net.param.PositionNegativeFeedbackParam;
import com.calrero.base.net.param.SendResumeMailParam;
import com.calrero.base.net.param.UserTitleSuggestParam;
import com.calrero.base.net.param.WindowCheckParam;
import com.calrero.base.net.result.CampusTabConfigResult;
import com.calrero.base.net.result.JobStatusResult;
import com.calrero.base.net.result.NegativeFeedbackResult;
import com.calrero.base.net.result.SuggestPositionResult;
import com.calrero.base.utils.share.MailParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

/**
 * 投递相关接口
 */
public class ApplyBaseModel extends BaseModel {

    // 获得投递职位输入提示
    public void getInputHint(UserTitleSuggestParam param, RequestCallbackAdapter<SuggestPositionResult> listener) {
        // This request also sets cat(true) and registers this model through locker before firing,
        // which no other method here does.
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_APP_USER_TITLE_SUGGEST)
                .cat(true)
                .locker(this)
                .callBack(listener, SuggestPositionResult.class)
                .param(param)
                .doRequestV1();
    }


    // 发送简历邮件
    public void sendResumeEmail(SendResumeMailParam param, RequestCallbackAdapter<BaseResult> listenerAdapter) {
        // Built on the application-wide context rather than getContext().
        new NetOperate(BaseApplication.getGlobalContext())
                .urlV1(BaseUrlConstants.GATE_WAY_SEND_MAIL_V1)
                .param(param)
                .callBack(listenerAdapter, BaseResult.class)
                .doRequestV1();
    }


    // 获取求职状态列表
    public void getJobStatusList(RequestCallbackAdapter<JobStatusResult> requestSimpleRequestCallBack) {
        // Takes no parameter. The endpoint joins the gateway base with a fixed path, the same path
        // GlobalConstantModel.loadApplyStatusList uses with a different result class.
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.cresume.const.res-hope-list")
                .callBack(requestSimpleRequestCallBack, JobStatusResult.class)
                .doRequestV1();
    }

    /**
     * Same shape as sendResumeEmail, but it posts a MailParam to GATE_WAY_SEND_MAIL and uses
     * getContext().
     */
    public void sendMail(MailParam param, RequestCallbackAdapter<BaseResult> requestSimpleRequestCallBack){
        new NetOperate(getContext())
                .callBack(requestSimpleRequestCallBack,BaseResult.class)
                .urlV1(BaseUrlConstants.GATE_WAY_SEND_MAIL)
                .param(param)
                .doRequestV1();
    }

    /**
     * Posts a SaveJobWantLabelsParam, whose resId, jobtitle, labels and id fields are its
     * annotated members.
     */
    public void saveJobWantLabels(SaveJobWantLabelsParam param, RequestCallbackAdapter<BaseResult> requestSimpleRequestCallBack){
        new NetOperate(getContext())
                .callBack(requestSimpleRequestCallBack,BaseResult.class)
                .urlV1(BaseUrlConstants.GATE_WAY_SAVE_JOB_WANT_LABELS)
                .param(param)
                .doRequestV1();

    }

    //职位负面反馈
    public void positionNegativeFeedback(PositionNegativeFeedbackParam param, NetOperate.SimpleRequestCallBack<NegativeFeedbackResult> callBack){
        // The callback and result class go straight into doRequestV1 rather than through
        // callBack(). The callback type is NetOperate's own SimpleRequestCallBack.
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_NEGATIVE_FEEDBACK)
                .param(param)
                .doRequestV1(callBack, NegativeFeedbackResult.class);
    }

    //职位投递窗口点击接口
    public void toWindowCheck(WindowCheckParam param) {
        // No callback is taken and null is handed to doRequestV1, so the caller gets no result.
        // OperationModel.clickOperationView posts to the same endpoint with a callback.
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_WINDOW_CALL)
                .param(param)
                .doRequestV1(null, BaseResult.class);
    }

    //获取校园招聘tab配置接口
    public void toCampusTabConfig(RequestCallbackAdapter<CampusTabConfigResult> callback) {
        // Only the endpoint and the CampusTabConfigResult callback are set; no request parameter
        // is sent.
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_CAMPUS_APP_TAB_CONFIG)
                .callBack(callback,CampusTabConfigResult.class)
                .doRequestV1();
    }

}
