/*
 * Routes the user to the right screen after an access check. toRecruit starts a role-switch
 * request and an access-check request without waiting for the first. dispatchAccessStatus maps the
 * access-check code to a certification screen, an error or warning screen, or a follow-up fetch of
 * identity or incumbency info; an unhandled result leads to the tab home. Fetched or supplied
 * forms are wrapped in a CertifyConfigResult and passed to jumpAuthActivity, which picks a screen
 * from status strings. toAuthErrorActivity and most dispatch branches set Global's certificating
 * flag to true, and toTabHome sets it back to false.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.RecruitmentTabHomeActivity;
import com.calrero.recruit.activity.certification.AuthErrorActivity;
import com.calrero.recruit.activity.certification.AuthSuccessActivity;
import com.calrero.recruit.activity.certification.AuthUnderReviewActivity;
import com.calrero.recruit.activity.certification.AuthWarningActivity;
import com.calrero.recruit.activity.certification.CreateBusinessCardActivity;
import com.calrero.recruit.activity.certification.EnterpriseExceptionActivity;
import com.calrero.recruit.activity.certification.IdentityAuthenticationActivity;
import com.calrero.recruit.activity.certification.IncumbencyAuthFailureActivity;
import com.calrero.recruit.activity.certification.IncumbencyCertificationChooseActivity;
import com.calrero.recruit.activity.certification.PostPositionActivity;
import com.calrero.recruit.activity.certification.RealNameAuthFailureActivity;
import com.calrero.recruit.activity.certification.SupplementAuthenticationActivity;
import com.calrero.recruit.bean.model.UserLoginModel;
import com.calrero.recruit.net.param.auth.BaseCertificateParam;
import com.calrero.recruit.net.request.RoleSwitch;
import com.calrero.recruit.net.result.CertifyConfigResult;
import com.calrero.recruit.net.result.CompanyCertifyBean;
import com.calrero.recruit.net.result.RealCertifyResult;
import com.calrero.recruit.net.result.auth.CertificationData;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.utils.SPUtils;

/**
 * 根据错误码或者鉴权状态结果，跳转到不同页面
 */
public class RecruitDispatchManager {

    public static final String TAG = "RecruitDispatchManager";

    public static boolean ARGUMENT_CHECK_STATUS = false;

    /**
     * Overload for callers that need no completion callback; it passes a null listener, which the
     * callbacks skip.
     */
    public static void toRecruit(Context context) {
        toRecruit(context, null);
    }

    public static void toRecruit(final Context context, final ToRecruitListener listener) {

        // The role-switch request is fire-and-forget: its result is not awaited, so the access
        // check below may finish before it.
        new RoleSwitch.Builder().build().request();
        // The response code is interpreted in onSuccess by dispatchAccessStatus rather than by the
        // request layer.
        new ENet<>(context).url("/api/com.calrero.future.user.access-check-app").setOpenRepeat(false).setCheckStatus(false).
                clazz(CertifyConfigResult.class).doRequest(new INet.RequestCallBack<CertifyConfigResult>() {
            @Override
            public void onSuccess(CertifyConfigResult data) {
                //分发用户鉴权结果
                if (!dispatchAccessStatus(context, data)) {
                    // Reached when dispatchAccessStatus reports the result unhandled, meaning the
                    // result is null or it passed NetStatus.checkStatus without matching a known
                    // code. The user is then treated as cleared: a login push is sent and the tab
                    // home is opened.
                    new UserLoginModel(context).loginPush();
                    toTabHome(context);
                }
                // loadComplete is called after success, after failure and after no-network.
                if (listener != null) {
                    listener.loadComplete();
                }

                //更新隐私协议弹窗
                PrivacyAgreementUpdateDialogManager privacyManager = new PrivacyAgreementUpdateDialogManager(context);
                privacyManager.check();
            }

            @Override
            public void onFail(CertifyConfigResult data) {
                // A failed access check opens no screen here; beyond the base handling, only the
                // listener is notified.
                super.onFail(data);
                if (listener != null) {
                    listener.loadComplete();
                }
            }

            @Override
            public void noNet(HttpErrorProxy errorHolder) {
                super.noNet(errorHolder);
                // A BaseResult is built with only msg set, so the error screen shows the network
                // message and whatever code BaseResult defaults to.
                BaseResult res = new BaseResult();
                res.msg = "网络异常，请稍后重试";
                toAuthErrorActivity(context, res);
                if (listener != null) {
                    listener.loadComplete();
                }
            }
        });
    }

    /**
     * Receives one loadComplete call per toRecruit request, after the request settles in any of
     * its three outcomes.
     */
    public interface ToRecruitListener {
        void loadComplete();
    }

    /**
     * Handles code 6018 from dispatchAccessStatus. The identity form is wrapped in a
     * CertifyConfigResult whose only filled field is identityForm, so jumpAuthActivity receives
     * the same shape as an access-check result. A failure or no network ends on the error screen.
     */
    public static void getIdentityInfo(final Context context) {
        new ENet<>(context).url("/api/com.calrero.rcert.identity.get-identity-info").param(new BaseCertificateParam()).clazz(RealCertifyResult.class)
                .doRequest(new INet.RequestCallBack<RealCertifyResult>() {
                    @Override
                    public void onSuccess(RealCertifyResult data) {
                        CertifyConfigResult result = new CertifyConfigResult();
                        CertifyConfigResult.Data _data = new CertifyConfigResult.Data();
                        _data.identityForm = data.data;
                        result.data = _data;
                        jumpAuthActivity(context, result);
                    }

                    @Override
                    public void onFail(RealCertifyResult data) {
                        super.onFail(data);
                        toAuthErrorActivity(context, data);
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorHolder) {
                        super.noNet(errorHolder);
                        BaseResult res = new BaseResult();
                        res.msg = "网络异常，请稍后重试";
                        toAuthErrorActivity(context, res);
                    }
                });
    }

    /**
     * Handles code 6019. It mirrors getIdentityInfo, but it fills only incumbencyForm before
     * routing through jumpAuthActivity.
     */
    public static void getIncumbencyInfo(final Context context) {
        new ENet<>(context).url("/api/com.calrero.rcert.incumbency.get-incumbency-info").param(new BaseCertificateParam()).clazz(CompanyCertifyResult.class)
                .doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
                    @Override
                    public void onSuccess(CompanyCertifyResult data) {
                        CertifyConfigResult result = new CertifyConfigResult();
                        CertifyConfigResult.Data _data = new CertifyConfigResult.Data();
                        _data.incumbencyForm = data.data;
                        result.data = _data;
                        jumpAuthActivity(context, result);
                    }

                    @Override
                    public void onFail(CompanyCertifyResult data) {
                        super.onFail(data);
                        toAuthErrorActivity(context, data);
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorHolder) {
                        super.noNet(errorHolder);
                        BaseResult res = new BaseResult();
                        res.msg = "网络异常，请稍后重试";
                        toAuthErrorActivity(context, res);
                    }
                });
    }

    /**
     * Routes an incumbency form the caller already holds through the same screen selection,
     * without a network request.
     */
    public static void dispatchIncumbencyResult(Context context, CompanyCertifyBean incumbencyForm) {
        CertifyConfigResult result = new CertifyConfigResult();
        CertifyConfigResult.Data _data = new CertifyConfigResult.Data();
        _data.incumbencyForm = incumbencyForm;
        result.data = _data;
        jumpAuthActivity(context, result);
    }

    /**
     * Treats the call as not coming from the email page, so defaultIncumbencyType is persisted
     * when the result is an incumbency one.
     */
    private static void jumpAuthActivity(Context context, CertifyConfigResult result) {
        jumpAuthActivity(context, result, false);
    }

    /**
     * Identity status is checked before incumbency status. If the result is neither, the error
     * screen is shown. Statuses are compared as strings, so a status matching no branch (for
     * example "5") opens no screen at all.
     */
    public static void jumpAuthActivity(Context context, CertifyConfigResult result, boolean isFromEmailAuthPage) {
        CertifyConfigResult.Data data = result.data;
        // Without data, the error screen shows the result's own msg and code.
        if (data == null) {
            toAuthErrorActivity(context, result);
            return;
        }
        if (result.isIncumbencyAuth() && !isFromEmailAuthPage) {//判断是否是在职认证,是否来自邮箱在职认证
            // The email flag only controls whether defaultIncumbencyType is stored; the routing
            // below is the same either way.
            SPUtils.put(SpUtils.DEFAULTINCUMBENCYTYPE, data.defaultIncumbencyType);
        }
        if (result.isIdentityAuth()) {//实名认证
            // Id-card statuses "0" and "4" both lead to the identity entry screen. The name is
            // prefilled from the server form when non-empty, otherwise from the stored user name,
            // and otherwise left unset.
            if ("0".equals(data.identityForm.idcardCertifyStatus) || "4".equals(data.identityForm.idcardCertifyStatus)) {//推出页面
                Intent intent = new Intent(context, IdentityAuthenticationActivity.class);
                CertificationData certifyModel = new CertificationData();
                if (!TextUtils.isEmpty(data.identityForm.name)) {
                    certifyModel.name = data.identityForm.name;
                } else if (!TextUtils.isEmpty(UserStore.getUserName())) {
                    certifyModel.name = UserStore.getUserName();
                }
                intent.putExtra("data", certifyModel);
                // NEW_TASK allows starting from a non-Activity context such as the application.
                // CLEAR_TOP removes activities above an existing instance of the target.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if ("1".equals(data.identityForm.idcardCertifyStatus)) {//认证中页面
                Intent intent = new Intent(context, AuthUnderReviewActivity.class);
                CertificationData certifyModel = new CertificationData();
                // certificationType "1" marks the id-card stage and "2" the face stage. Both
                // review screens use type_under_review_key 2, which keeps them apart from the
                // incumbency values 0 and 1.
                certifyModel.certificationType = "1";
                certifyModel.message = data.identityForm.message;
                certifyModel.cardType = data.identityForm.certIdtype;
                intent.putExtra("data", certifyModel);
                intent.putExtra("type_under_review_key", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if ("2".equals(data.identityForm.idcardCertifyStatus)) {//根据人脸认证状态跳转
                // An id-card status of "2" defers to the face status. Face statuses "0" and "4"
                // open the supplement screen, which also carries the card number and type.
                if ("0".equals(data.identityForm.faceCertifyStatus) || "4".equals(data.identityForm.faceCertifyStatus)) {//补充人脸信息页面
                    Intent intent = new Intent(context, SupplementAuthenticationActivity.class);
                    CertificationData certifyModel = new CertificationData();
                    if (!TextUtils.isEmpty(data.identityForm.name)) {
                        certifyModel.name = data.identityForm.name;
                    } else if (!TextUtils.isEmpty(UserStore.getUserName())) {
                        certifyModel.name = UserStore.getUserName();
                    }
                    certifyModel.card = data.identityForm.certNumber;
                    certifyModel.cardType = data.identityForm.certIdtype;
                    intent.putExtra("data", certifyModel);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if ("1".equals(data.identityForm.faceCertifyStatus)) {//认证中页面
                    Intent intent = new Intent(context, AuthUnderReviewActivity.class);
                    CertificationData certifyModel = new CertificationData();
                    certifyModel.certificationType = "2";
                    certifyModel.message = data.identityForm.message;
                    certifyModel.cardType = data.identityForm.certIdtype;
                    intent.putExtra("data", certifyModel);
                    intent.putExtra("type_under_review_key", 2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if ("2".equals(data.identityForm.faceCertifyStatus)) {//认证通过
                    // Before any success screen appears, an incumbency lookup decides which
                    // success variant to show.
                    toIdAuthSuccess(context);
                } else if ("3".equals(data.identityForm.faceCertifyStatus)) {//认证失败
                    Intent intent = new Intent(context, RealNameAuthFailureActivity.class);
                    CertificationData certifyModel = new CertificationData();
                    certifyModel.certificationType = "2";
                    certifyModel.message = data.identityForm.message;
                    if (!TextUtils.isEmpty(data.identityForm.name)) {
                        certifyModel.name = data.identityForm.name;
                    } else if (!TextUtils.isEmpty(UserStore.getUserName())) {
                        certifyModel.name = UserStore.getUserName();
                    }
                    certifyModel.cardType = data.identityForm.certIdtype;
                    certifyModel.card = data.identityForm.certNumber;
                    intent.putExtra("data", certifyModel);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // type_auth_failure_key 0 marks an identity failure; the incumbency failure
                    // uses 1.
                    intent.putExtra("type_auth_failure_key", 0);
                    context.startActivity(intent);
                }
            } else if ("3".equals(data.identityForm.idcardCertifyStatus)) {//实名核身失败页面
                Intent intent = new Intent(context, RealNameAuthFailureActivity.class);
                CertificationData certifyModel = new CertificationData();
                certifyModel.certificationType = "1";
                certifyModel.message = data.identityForm.message;
                if (!TextUtils.isEmpty(data.identityForm.name)) {
                    certifyModel.name = data.identityForm.name;
                } else if (!TextUtils.isEmpty(UserStore.getUserName())) {
                    certifyModel.name = UserStore.getUserName();
                }
                certifyModel.cardType = data.identityForm.certIdtype;
                certifyModel.card = data.identityForm.certNumber;
                intent.putExtra("data", certifyModel);
                // Unlike the other launches here, this one uses SINGLE_TOP with NEW_TASK. An
                // instance already on top is reused instead of clearing activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type_auth_failure_key", 0);
                context.startActivity(intent);
            }
        } else if (result.isIncumbencyAuth()) {//在职认证
            // Only a non-empty compName overwrites the cached value; an empty or missing one
            // leaves any earlier value in place.
            if (result != null && result.data != null
                    && result.data.incumbencyForm != null
                    && !TextUtils.isEmpty(result.data.incumbencyForm.compName)) {
                SPUtils.put("AUTH_COMPANY_NAME_TEMP", result.data.incumbencyForm.compName);
            }
            // Incumbency statuses "0" and "4" both open the certification-method chooser, passing
            // only the server message.
            if ("0".equals(data.incumbencyForm.incumbencyCertifyStatus) || "4".equals(data.incumbencyForm.incumbencyCertifyStatus)) {//直接跳入选择认证方式页
                Intent intent = new Intent(context, IncumbencyCertificationChooseActivity.class);
                CertificationData certifyModel = new CertificationData();
                certifyModel.message = data.incumbencyForm.message;
                intent.putExtra("data", certifyModel);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if ("1".equals(data.incumbencyForm.incumbencyCertifyStatus)) {//跳入认证中页面
                Intent intent = new Intent(context, AuthUnderReviewActivity.class);
                CertificationData certifyModel = new CertificationData();
                certifyModel.showResetIncBtn = data.incumbencyForm.showResetIncBtn;
                certifyModel.message = data.incumbencyForm.message;
                certifyModel.certMode = data.incumbencyForm.certMode;
                certifyModel.showPubPubTransBtn = data.incumbencyForm.showPubPubTransBtn;
                intent.putExtra("data", certifyModel);
                // The key follows the role type: enumUserCertRoleType 2 gives key 1, and any other
                // value, such as 1, gives 0. The same test sets isHunter on the failure screen.
                if (2 == data.incumbencyForm.enumUserCertRoleType) {// 猎头
                    intent.putExtra("type_under_review_key", 1);
                } else {
                    intent.putExtra("type_under_review_key", 0);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if ("2".equals(data.incumbencyForm.incumbencyCertifyStatus)) {//认证成功
                Intent intent = new Intent(context, AuthSuccessActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Key 1 marks incumbency success. Identity success passes 0 or 2 from
                // toIdAuthSuccess.
                intent.putExtra("type_auth_success_key", 1);
                context.startActivity(intent);
            } else if ("3".equals(data.incumbencyForm.incumbencyCertifyStatus)) {//认证失败
                Intent intent = new Intent(context, IncumbencyAuthFailureActivity.class);
                CertificationData certifyModel = new CertificationData();
                certifyModel.message = data.incumbencyForm.message;
                certifyModel.showEmailAdditionalBtn = data.incumbencyForm.showEmailAdditionalBtn;
                // The failure screen receives the full form detail, including the message list,
                // certification time and supplement lists, so it can offer follow-up actions.
                certifyModel.isHunter = (data.incumbencyForm.enumUserCertRoleType == 2) ? true : false;
                certifyModel.certModeName = data.incumbencyForm.certModeName;
                certifyModel.certMode = data.incumbencyForm.certMode;
                certifyModel.messageList = data.incumbencyForm.messageList;
                certifyModel.certTime = data.incumbencyForm.certTime;
                certifyModel.supplementCertVoList = data.incumbencyForm.supplementCertVoList;
                certifyModel.supplementCertButtonVoList = data.incumbencyForm.supplementCertButtonVoList;
                intent.putExtra("data", certifyModel);
                intent.putExtra("type_auth_failure_key", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        } else {
            // Reached when the result reports neither identity nor incumbency authentication.
            toAuthErrorActivity(context, result);
        }
    }

    /**
     * 根据鉴权错误码跳转到对应页面
     *
     * @return 已处理返回true，否则返回false
     */
    private static boolean dispatchAccessStatus(Context context, CertifyConfigResult result) {
        // A null result counts as unhandled, so toRecruit goes on to the tab home.
        if (result == null) return false;
        DebugLog.D("flag", result.flag, " result.code :", result.code);
        // Codes are matched as exact strings in order. Every matched code except 4016 also sets
        // the certificating flag.
        if ("4002".equals(result.code)) {
            AuthErrorActivity.builder().setCode(result.code).setMsg(result.msg).start(context);
            Global.setCertificating(true);
        } else if ("4003".equals(result.code)) {
            AuthErrorActivity.builder().setCode(result.code).setMsg(result.msg).start(context);
            Global.setCertificating(true);
        } else if ("4011".equals(result.code)) {
            Intent intent = new Intent(context, CreateBusinessCardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            Global.setCertificating(true);
        } else if ("4012".equals(result.code)) {
            Intent intent = new Intent(context, PostPositionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            Global.setCertificating(true);
        } else if ("4013".equals(result.code)) {
            AuthWarningActivity.builder().setCode(result.code).setMsg(result.msg).start(context);
            Global.setCertificating(true);
        } else if ("4014".equals(result.code)) {
            AuthWarningActivity.builder().setCode(result.code).setMsg(result.msg).start(context);
            Global.setCertificating(true);
        } else if ("6018".equals(result.code)) {
            // For 6018 and 6019 the screen is chosen later by an async fetch. The method still
            // returns true at once, so the tab home is not opened meanwhile.
            getIdentityInfo(context);
            Global.setCertificating(true);
        } else if ("6019".equals(result.code)) {
            getIncumbencyInfo(context);
            Global.setCertificating(true);
        } else if ("4016".equals(result.code)) {
            EnterpriseExceptionActivity.startExceptionActivity(context, result.msg);
        } else if (!NetStatus.checkStatus(result, false)) {
            if (!NetStatus.checkStatusCode(result) && result.flag != 1) {
                toAuthErrorActivity(context, result);
            }
        } else return false;
        return true;
    }

    /**
     * Chooses the identity-success variant from the incumbency status. Status "2" gives key 2,
     * while any other status (for example "3"), a failure or no network gives 0. In every case the
     * success screen opens.
     */
    public static void toIdAuthSuccess(final Context context) {
        new ENet<>(context).url("/api/com.calrero.rcert.incumbency.get-incumbency-info").param(new BaseCertificateParam()).clazz(CompanyCertifyResult.class)
                .doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
                    @Override
                    public void onSuccess(CompanyCertifyResult data) {
                        int type = 0;
                        if ("2".equals(data.data.incumbencyCertifyStatus)) {
                            type = 2;
                        }
                        toIdAuthSuccessActivity(context, type);
                    }

                    @Override
                    public void onFail(CompanyCertifyResult data) {
                        super.onFail(data);
                        toIdAuthSuccessActivity(context, 0);
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorHolder) {
                        super.noNet(errorHolder);
                        toIdAuthSuccessActivity(context, 0);
                    }
                });
    }

    /**
     * 实名认证成功页面
     *
     * @param context 上下文对象
     * @param status  状态
     */
    private static void toIdAuthSuccessActivity(Context context, int status) {
        Intent intent = new Intent(context, AuthSuccessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type_auth_success_key", status);
        context.startActivity(intent);
    }

    public static void toAuthErrorActivity(Context context, BaseResult bean) {
        // The result's msg and code are shown as they are, and the certificating flag is set.
        AuthErrorActivity.builder().setMsg(bean.msg).setCode(bean.code).start(context);
        Global.setCertificating(true);
    }

    public static void toTabHome(Context context) {
        // Every tab-home instance in the application's activity list is finished before a new one
        // starts, so no earlier home stays beneath the new one.
        for (Activity activity : RecruitApplication.getActivityList()) {
            if (activity instanceof RecruitmentTabHomeActivity) {
                activity.finish();
            }
        }
        Intent intent = new Intent(context, RecruitmentTabHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // Clearing the flag marks that the user has left the certification flow.
        Global.setCertificating(false);
    }
}
