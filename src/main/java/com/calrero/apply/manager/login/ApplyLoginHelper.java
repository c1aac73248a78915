/*
 * Carries out the steps of a manual login for the app: optional registration, the login trigger
 * request, the follow-up batch, and the success or failure handling with its loading dialogs and
 * toasts. Callers chain these as makeUUID, then handLogin, then
 * strongDependenceAfterHandLoginTrigger, then afterHandLoginSuccess. afterHandLoginFail takes over
 * whenever a step reports failure. The only mutable state is the loading dialog field, which show
 * and hide share, so both must be called on the same instance. Network calls go through
 * ApplyLoginModel and report back through OnResultListener or OnCompleteListener.
 */
package com.calrero.apply.manager.login;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.util.Utils;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.batchrequest.BatchRequestListenerAdapter;
import com.calrero.base.mvp.model.GetUUIDModel;
import com.calrero.base.net.result.GetUUIDResult;
import com.calrero.base.provider.manager.LoginProviderManager;
import com.calrero.base.provider.manager.ProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.dialog.type.TDLoadingDialogFragment;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.core.interfaces.OnCompleteListener;
import com.calrero.core.interfaces.OnResultListener;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.safe.SafeFilter;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.bean.result.BatchResultBean;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.been.logparam.CommonLoginLogParam;
import com.calrero.td.base.sdk.channel.ChannelOPManager;
import com.calrero.td.base.sdk.passport.PassportLoginSuccessBean;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.core.LPTLogClient;

import java.util.List;

/**
 * 应用登录帮助类
 */
class ApplyLoginHelper {

    /**
     * The dialog last shown by showHandLoginLoading, or null when none is tracked;
     * hideHandLoginLoading dismisses and clears it.
     */
    private TDLoadingDialogFragment loadingDialogFragment;

    private final ApplyLoginModel applyLoginModel = new ApplyLoginModel();

    private ApplyLoginHelper() {
    }

    /**
     * Each call builds a new helper with its own dialog field and model, so this is not a
     * singleton; ApplyLoginManager keeps one instance in a field.
     */
    public static ApplyLoginHelper getInstance() {
        return new ApplyLoginHelper();
    }

    /************************手动登录逻辑*******************************/
    /**
     * 手动登录逻辑
     *
     * @param isNewUser true：新用户，false：老用户
     */
    public void handLogin(boolean isNewUser, OnResultListener listener) {
        // A new user registers first; a registration failure goes to the listener and the trigger
        // request is skipped. An existing user goes straight to the trigger.
        if (isNewUser) {
            register(new OnResultListener() {
                @Override
                public void onFail(String s) {
                    listener.onFail(s);
                }

                @Override
                public void onSuccess() {
                    handLoginTrigger(listener);
                }
            });
        } else {
            handLoginTrigger(listener);
        }
    }

    /**
     * 注册
     */
    private void register(OnResultListener listener) {
        applyLoginModel.register(new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                super.onResponse(baseResult);
                // Utils.handleStatus decides success from the response body; a body it rejects is
                // reported as a failure with the error message taken from that body.
                if (Utils.handleStatus(ApplyApplication.getAppContext(), baseResult)) {
                    listener.onSuccess();
                } else {
                    listener.onFail(BaseUtils.getErrorMsg(baseResult));
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                super.onErrorResponse(httpErrorProxy);
                listener.onFail(BaseUtils.getErrorMsg(httpErrorProxy));
            }
        });
    }

    /**
     * 显示手动登录loading类
     */
    public void showHandLoginLoading() {
        // Any earlier dialog is dismissed first, so only one is tracked at a time.
        hideHandLoginLoading();
        Activity lastActivity = LPActivityStackManager.getInstance().getTopActivity();
        loadingDialogFragment = DialogTypeUtils.getLoadingDialog("正在加载，请稍后", true);
        // If the top activity is missing or not a FragmentActivity, the dialog is created and kept
        // in the field but never shown; a later hide still calls safeDismiss on it.
        if (lastActivity instanceof FragmentActivity) {
            loadingDialogFragment.safeShow((FragmentActivity) lastActivity);
        }
    }

    /**
     * 隐藏手动登录loading类
     */
    public void hideHandLoginLoading() {
        if (loadingDialogFragment != null) {
            loadingDialogFragment.safeDismiss();
            loadingDialogFragment = null;
        }
    }

    /**
     * 手动登录触发逻辑
     */
    public void handLoginTrigger(OnResultListener listener) {
        applyLoginModel.handLoginTrigger(new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                super.onResponse(baseResult);
                if (Utils.handleStatus(ApplyApplication.getAppContext(), baseResult)) {
                    listener.onSuccess();
                } else {
                    listener.onFail(BaseUtils.getErrorMsg(baseResult));
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                super.onErrorResponse(httpErrorProxy);
                listener.onFail(BaseUtils.getErrorMsg(httpErrorProxy));
                // Unlike register, a network error here is also sent as a login log, after the
                // listener has been told.
                sendLog(httpErrorProxy);
            }
        });
    }

    /**
     * 手动登录成功后的逻辑处理
     */
    public void afterHandLoginSuccess(PassportLoginSuccessBean loginSuccessBean) {
        hideHandLoginLoading();
        // The one-key loading dialog is closed only when the bean shows that login mode.
        hideOneKeyLoginLoadingDialog(loginSuccessBean);

        afterHandLoginTriggerSuccess();
        SPUtils.put("isLongin", 1);

        // The log event and applyLoginNodeComplete run only after common data and push login are
        // done.
        LPTLogClient.getInstance().uploadLPTLog("I000000001");
        ApplyApplication.getInstance().applyLoginNodeComplete();

        // A null bean counts as a login, not a registration, and takes the LoginHW branch.
        if(loginSuccessBean!=null&&loginSuccessBean.isNewRegister()){
            //注册
            ChannelOPManager.getInstance().registerHW();
        }else{
            //登录
            ChannelOPManager.getInstance().LoginHW();
        }

    }

    /**
     * 手动登录触发逻辑成功后的处理
     */
    public void afterHandLoginTriggerSuccess() {
        // saveCommonData runs before the provider callback and push login, so the user kind and
        // session key are already stored when they run.
        saveCommonData();
        ProviderManager.getInstance().onApplyHandLoginSuccess();
        loginPush();
    }

    /**
     * 手动登录失败的处理
     */
    public void afterHandLoginFail(PassportLoginSuccessBean loginSuccessBean, String msg) {
        hideHandLoginLoading();
        hideOneKeyLoginLoadingDialog(loginSuccessBean);
        afterHandLoginTriggerFail(loginSuccessBean, msg);
    }

    public void afterHandLoginTriggerFail(PassportLoginSuccessBean loginSuccessBean, String msg) {
        // One-key login replaces an empty message with a default prompt to switch login method;
        // other modes show msg as given, even when empty.
        if (isOneKeyLogin(loginSuccessBean)) {
            msg = TextUtils.isEmpty(msg) ? "登录失败请切换其他登录方式" : msg;
            LPToast.normal(msg);
        } else {
            LPToast.normal(msg);
        }
    }

    /************************手动登录逻辑*******************************/


    /************************通用逻辑*******************************/
    /**
     * 存放通用的数据
     */
    private void saveCommonData() {
        // Sets the user kind to 0 and writes the session key through both the stored and the
        // in-memory setter, then passes the login name to SafeFilter.
        UserInfoStore.setUserKind(0);
        UserInfoStore.setSessionKey("session_key");
        UserInfoStore.setSessionKeyToMemory("session_key");
        SafeFilter.setUserName(UserInfoStore.getUserLoginName());
    }

    public void loginPush() {
        BaseUtils.loginPush();
    }

    /**
     * 制作uuid
     */
    public void makeUUID(OnCompleteListener listener) {
        // The listener completes on every path, including a failed UUID request, so a missing UUID
        // never stops the login; the result itself is not used here.
        if (UserInfoStore.hasUUID()) {
            listener.onComplete();
        } else {
            GetUUIDModel getUUIDModel = new GetUUIDModel();
            getUUIDModel.setParam(ApplyApplication.getAppContext());
            getUUIDModel.requestData(new GetUUIDModel.GetUUIDListener() {
                @Override
                public void onSuccess(GetUUIDResult result) {
                    listener.onComplete();
                }

                @Override
                public void onFailed() {
                    listener.onComplete();
                }
            });
        }
    }
    /************************通用逻辑*******************************/

    /**********************一些控制方法***************************************/
    /**
     * 隐藏一键登录的提示框
     */
    public void hideOneKeyLoginLoadingDialog(PassportLoginSuccessBean loginSuccessBean) {
        if (isOneKeyLogin(loginSuccessBean)) {
            LoginProviderManager.getInstance().hideOneKeyLoginLoadingDialog();
        }
    }

    /**
     * 是否是一键登录
     */
    public boolean isOneKeyLogin(PassportLoginSuccessBean loginSuccessBean) {
        // True only for a non-null bean whose login mode equals the string "2"; a null bean is
        // never one-key.
        return loginSuccessBean != null && BaseUtils.equals("2", loginSuccessBean.getLoginMode());
    }
    /**********************一些控制方法***************************************/

    /**
     * 手动登录触发逻辑后的通用模块完毕采取后续逻辑
     */
    public void strongDependenceAfterHandLoginTrigger(OnCompleteListener completeListener) {
        //登录后的共用模块请求
        ApplyLoginBatchRequestUtils.batchRequestAfterHandLoginTrigger(new BatchRequestListenerAdapter() {
            // completeListener may be null. It fires without the results being inspected, so a
            // failed child request does not stop the login from completing; each child's own
            // listener handles its failure.
            @Override
            public void onAfterSonResponse(List<BatchResultBean> results) {
                super.onAfterSonResponse(results);
                if (completeListener != null) {
                    completeListener.onComplete();
                }
            }
        });
    }

    /**
     * 记录登录日志
     */
    private void sendLog(HttpErrorProxy errorProxy) {
        // Any exception while building or sending the log is caught and printed, so logging cannot
        // break the error path.
        try {
            CommonLoginLogParam param = new CommonLoginLogParam();
            // A proxy with msgcode 500 and no network response gives "msgcode is 500，statusCode is
            // networkResponse == null"; a null proxy gives "errorProxy is null".
            String code = (errorProxy == null) ? "errorProxy is null" : "msgcode is " + errorProxy.msgcode + "，statusCode is " + ((errorProxy.networkResponse == null) ? "networkResponse == null" : errorProxy.networkResponse.statusCode);
            param.setCode(code);
            param.setMsg("msg is " + BaseUtils.getErrorMsg(errorProxy));
            param.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
