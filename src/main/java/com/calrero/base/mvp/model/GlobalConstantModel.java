/*
 * Loads global constants and configuration from the gateway: constants before and after login,
 * search conditions, special search keys, A/B test config, education levels, common config, resume
 * constant config, negative feedback reasons and job status. It also checks custom tags. Each
 * method is one stateless NetOperate request. Some endpoints are named constants; others join
 * API_END_POINT_GATEWAY with a fixed path.
 */
package com.calrero.base.mvp.model;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.net.param.CheckTagRequest;
import com.calrero.base.net.param.EduParam;
import com.calrero.base.net.param.GlobalConstantWithoutLoginParam;
import com.calrero.base.net.param.LoginConstantParam;
import com.calrero.base.net.result.ABTestResult;
import com.calrero.base.net.result.CheckTagResult;
import com.calrero.base.net.result.CommonConfigResult;
import com.calrero.base.net.result.EduDataResult;
import com.calrero.base.net.result.GlobalConstantWithoutLoginResult;
import com.calrero.base.net.result.GlobalSearchConditionsWithLoginResult;
import com.calrero.base.net.result.JobStatusV1Result;
import com.calrero.base.net.result.LoginConstantResult;
import com.calrero.base.net.result.NegativeFeedbackReasonResult;
import com.calrero.base.net.result.ResumeConstantResult;
import com.calrero.base.net.result.SpecialSearchKeysConfigResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class GlobalConstantModel extends BaseModel {

    //未登录时获取全局常量
    public void loadGlobalConstantWithoutLogin(GlobalConstantWithoutLoginParam param,
                                               NetOperate.SimpleRequestCallBack<GlobalConstantWithoutLoginResult> callBack) {
        // Only this method and loadLoginConstant send a constants parameter. The two hit different
        // paths under the same gateway base.
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.pupa.const.global-constants")
                .param(param)
                .doRequestV1(callBack, GlobalConstantWithoutLoginResult.class);
    }

    //获取搜索配置（搜索条件）
    public void GlobalSearchConditionsForSearch(NetOperate.SimpleRequestCallBack<GlobalSearchConditionsWithLoginResult> callBack) {
        // No parameter is sent; the reply is parsed into GlobalSearchConditionsWithLoginResult.
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_APP_SEARCH_CONDITION_LIST)
                .doRequestV1(callBack, GlobalSearchConditionsWithLoginResult.class);
    }

    //获取可搜索子场景的开关以及子场景的关键字
    public void SpecialSearchKeysConfig(NetOperate.SimpleRequestCallBack<SpecialSearchKeysConfigResult> callBack) {
        // A parameterless request whose reply is parsed into SpecialSearchKeysConfigResult.
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_SPECIAL_SEARCH_KEYS_CONFIGB)
                .doRequestV1(callBack, SpecialSearchKeysConfigResult.class);
    }

    // 获取ABTest对象
    public void loadABTest(NetOperate.SimpleRequestCallBack<ABTestResult> callBack) {
        // A parameterless request to the app A/B config path; the parsed ABTestResult goes to the
        // callback.
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.pupa.common.app-ab-config")
                .doRequestV1(callBack, ABTestResult.class);
    }

    /**
     * Delegates to loadEduLevel with the parameter from EduParam.getChineseParam.
     */
    public void loadCNEduLevel(RequestCallbackAdapter<EduDataResult> callback) {
        loadEduLevel(EduParam.getChineseParam(), callback);
    }

    /**
     * Same as loadCNEduLevel but with EduParam.getEngParam.
     */
    public void loadENEduLevel(RequestCallbackAdapter<EduDataResult> callback) {
        loadEduLevel(EduParam.getEngParam(), callback);
    }

    /**
     * Shared by both language variants. The given EduParam selects the language, and the same
     * edu-levels path serves both.
     */
    public void loadEduLevel(EduParam eduParam, RequestCallbackAdapter<EduDataResult> callback) {
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.pupa.const.edu-levels")
                .param(eduParam)
                .doRequestV1(callback, EduDataResult.class);
    }

    //获取公共配置
    public void loadCommonConfig(NetOperate.SimpleRequestCallBack<CommonConfigResult> callBack) {
        // Registers the callback through callBack() rather than passing it to doRequestV1, unlike
        // most methods in this class.
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.pupa.common.app-function-config")
                .callBack(callBack, CommonConfigResult.class)
                .doRequestV1();
    }

    //获取求职状态-获取资源相关配置信息
    public void loadResConstant(RequestCallbackAdapter<ResumeConstantResult> listener) {
        // Uses the resume service's constant config path, not the pupa paths used by most other
        // methods here.
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.cresume.get-const-config")
                .callBack(listener, ResumeConstantResult.class)
                .doRequestV1();
    }

    //校验是否包含非法词汇
    public void checkTag(CheckTagRequest mCheckTagParam, NetOperate.SimpleRequestCallBack<CheckTagResult> callBack) {
        // Built on the application-wide context rather than getContext(); the parsed
        // CheckTagResult goes to the callback.
        new NetOperate(BaseApplication.getGlobalContext())
                .param(mCheckTagParam)
                .urlV1(BaseUrlConstants.CHECK_CUSTOM_TAG_FORMAT)
                .doRequestV1(callBack, CheckTagResult.class);
    }

    //获取负面反馈原因列表
    public void loadNegativeFeedbackReason(NetOperate.SimpleRequestCallBack<NegativeFeedbackReasonResult> callBack) {
        // A parameterless request whose reply is parsed into NegativeFeedbackReasonResult.
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_NEGATIVE_FEEDBACK_REASON)
                .doRequestV1(callBack, NegativeFeedbackReasonResult.class);
    }

    //获取求职状态信息
    public void loadApplyStatusList(NetOperate.SimpleRequestCallBack<JobStatusV1Result> callback) {
        // Uses the same path as ApplyBaseModel.getJobStatusList, but parses into JobStatusV1Result
        // and takes NetOperate's SimpleRequestCallBack.
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.cresume.const.res-hope-list")
                .doRequestV1(callback, JobStatusV1Result.class);
    }
    //公共接口-获取多个常量配置
    public void loadLoginConstant(LoginConstantParam param, RequestCallbackAdapter<LoginConstantResult> callback) {
        // Posts LoginConstantParam to the post-login constants path. It is the counterpart of
        // loadGlobalConstantWithoutLogin.
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.pupa.const.post-login-constants")
                .param(param)
                .doRequestV1(callback, LoginConstantResult.class);
    }

}
