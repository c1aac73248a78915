/*
 * Implements the passport operations by passing each caller request to one of two request objects:
 * one built for the basic host and one for the passport host. Each reply is relayed to the
 * caller's callback between showLoading(true) and showLoading(false). SMS-code and account login
 * first fetch a captcha config, and when it asks for an image captcha they open that captcha and
 * send its result with the request. Quick phone-number login, environment checks and page
 * preloading share one lazily created PhoneNumberAuthHelper, and each of these methods replaces
 * its token listener. Password and email pages open a web activity that reports back through a
 * static callback.
 */
package com.calrero.passport;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calrero.commtool.CommToolAppDelegate;
import com.calrero.passport.beans.model.AccessCodeModel;
import com.calrero.passport.beans.model.AccountLoginModel;
import com.calrero.passport.beans.model.BindModel;
import com.calrero.passport.beans.model.BusinessIdModel;
import com.calrero.passport.beans.model.LoginModel;
import com.calrero.passport.beans.model.LogoutModel;
import com.calrero.passport.beans.model.QRCodeModel;
import com.calrero.passport.beans.model.QRLoginModel;
import com.calrero.passport.beans.model.QuickLoginAuthConfig;
import com.calrero.passport.beans.model.QuickLoginAuthData;
import com.calrero.passport.beans.result.CaptchaInfo;
import com.calrero.passport.code.ErrorCode;
import com.calrero.passport.code.ImageCode;
import com.calrero.passport.code.ImageCodeListener;
import com.calrero.passport.inter.BasicInter;
import com.calrero.passport.inter.CheckEnvAvailableListener;
import com.calrero.passport.inter.PassportCallBack;
import com.calrero.passport.inter.PassportSimpleCallback;
import com.calrero.passport.inter.QRCodeInter;
import com.calrero.passport.inter.QuickLoginListener;
import com.calrero.passport.inter.imp.BasicInterImp;
import com.calrero.passport.inter.imp.QRCodeInterImp;
import com.calrero.passport.net.result.BackUrlResult;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.passport.net.result.login.EmailLoginAccountResult;
import com.calrero.passport.net.result.login.ForceUpdateEmailResult;
import com.calrero.passport.net.result.login.LoginResult;
import com.calrero.passport.net.result.qrcode.QRCodeResult;
import com.calrero.passport.utils.Constants;
import com.calrero.passport.utils.PLog;
import com.calrero.passport.utils.Utils;
import com.calrero.passport.web.PassportWebView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.StringUtils;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import org.json.JSONObject;

public class PassportImpl extends Passport {

    /**
     * Context from the constructor, used to open the image captcha and to create the auth helper
     * in the methods that take no context of their own.
     */
    private Context context;
    /**
     * Taken from config.imageCodeUseDialog() and passed unchanged to every ImageCode.open call.
     */
    private boolean useDialog;
    /**
     * Created on first use by whichever quick-login method runs first, then shared; each later
     * method sets its own listener and settings on the same instance, so the last call's
     * configuration wins.
     */
    private PhoneNumberAuthHelper authHelper;
    /**
     * Serves the SMS, login, bind, email, logout and quick-login requests against
     * config.getBasicHost().
     */
    private BasicInter basicInter;
    /**
     * Serves the QR login and activation requests against config.getPassportHost().
     */
    private QRCodeInter qrCodeInter;

    /**
     * Package-private, so instances are made from within this package; the shared tool context is
     * initialised before the two request objects are built.
     */
    PassportImpl(Context context, PassportConfig config) {
        this.context = context;
        this.useDialog = config.imageCodeUseDialog();
        CommToolAppDelegate.initContext(context);
        basicInter = new BasicInterImp(context, config.getBasicHost());
        qrCodeInter = new QRCodeInterImp(context, config.getPassportHost());
    }

    /**
     * The result reaches the caller through one of two request paths, chosen by the captcha config
     * fetched first.
     */
    @Override
    public void getSMSCodeByTel(AccessCodeModel model, final PassportCallBack<BaseResult> callBack) {
        // Loading shows for the captcha-config lookup; each branch below decides when to hide it.
        callBack.showLoading(true);
        basicInter.getCaptchaConfig(model.getBusinessId(), new PassportSimpleCallback<CaptchaInfo>() {
            @Override
            public void success(final CaptchaInfo info) {
                // The image captcha is used only when the mode is "2" and a non-blank appId is
                // present; a mode of "2" with no config or appId falls through to the plain
                // request below.
                if ("2".equals(info.captchaMode) && info.config != null && !StringUtils.isBlank(info.config.appId)) { //开启图片验证码
                    // Loading is hidden while the captcha screen is open, so a cancel or captcha
                    // error needs no showLoading(false) of its own.
                    callBack.showLoading(false);
                    ImageCode.initWith(info.config.appId).open(context, useDialog, new ImageCodeListener() {
                        @Override
                        public void onSuccess(String ticket, String randStr, JSONObject obj) {
                            // Loading reappears only after the captcha passes, and the captcha
                            // JSON result is sent along with captchaSign.
                            callBack.showLoading(true);
                            basicInter.getSMSCodeByTel(model.getBusinessId(), model.getAccess(), info.captchaSign, obj, new PassportSimpleCallback<BaseResult>() {
                                @Override
                                public void success(BaseResult result) {
                                    callBack.showLoading(false);
                                    callBack.success(result);
                                }

                                @Override
                                public void error(ErrorResult result) {
                                    callBack.showLoading(false);
                                    callBack.error(result);
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            // A cancelled captcha is reported as an error with a fixed code, so
                            // callers handle cancel and failure on the same error path.
                            callBack.error(Utils.getOtherErrorResult("-10000001", "取消"));
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The integer captcha error code becomes the string code, e.g. 5
                            // becomes "5", and its message is looked up in ErrorCode.
                            callBack.error(Utils.getOtherErrorResult("" + errorCode, ErrorCode.getMsg(errorCode)));
                        }
                    });
                } else { //关闭图片验证码
                    // Loading is still showing from the start, and captchaSign from the config is
                    // passed even though no captcha object is sent (null).
                    basicInter.getSMSCodeByTel(model.getBusinessId(), model.getAccess(), info.captchaSign, null, new PassportSimpleCallback<BaseResult>() {
                        @Override
                        public void success(BaseResult result) {
                            callBack.showLoading(false);
                            callBack.success(result);
                        }

                        @Override
                        public void error(ErrorResult result) {
                            callBack.showLoading(false);
                            callBack.error(result);
                        }
                    });
                }

            }

            // A failed config lookup ends the flow without any SMS request.
            @Override
            public void error(ErrorResult result) {
                callBack.showLoading(false);
                callBack.error(result);
            }
        });
    }

    /**
     * Single request with no captcha step; the model fields are passed straight to the basic
     * request object.
     */
    @Override
    public void loginByTel(LoginModel model, PassportCallBack<LoginResult> callBack) {
        callBack.showLoading(true);
        basicInter.loginByTel(model.getAccess(), model.getCode(), model.getBusinessId(), model.getUserCategory(), model.getBackUrl(), new PassportSimpleCallback<LoginResult>() {
            @Override
            public void success(LoginResult result) {
                callBack.showLoading(false);
                callBack.success(result);
            }

            @Override
            public void error(ErrorResult result) {
                callBack.showLoading(false);
                callBack.error(result);
            }
        });
    }

    /**
     * Same captcha-first flow as getSMSCodeByTel, but the final request is the account login with
     * name, password and back URL.
     */
    @Override
    public void loginByAccount(final AccountLoginModel model, final PassportCallBack<LoginResult> callBack) {
        callBack.showLoading(true);
        basicInter.getCaptchaConfig(model.getBusinessId(), new PassportSimpleCallback<CaptchaInfo>() {
            @Override
            public void success(final CaptchaInfo info) {
                if ("2".equals(info.captchaMode) && info.config != null && !StringUtils.isBlank(info.config.appId)) { //开启图片验证码
                    callBack.showLoading(false);
                    ImageCode.initWith(info.config.appId).open(context, useDialog, new ImageCodeListener() {
                        @Override
                        public void onSuccess(String ticket, String randStr, JSONObject obj) {
                            callBack.showLoading(true);
                            // The credentials and the captcha result travel in a single login
                            // request.
                            basicInter.loginByAccount(model.getLoginName(), model.getPwd(), model.getBusinessId(), info.captchaSign, obj, model.getBackUrl(), new PassportSimpleCallback<LoginResult>() {
                                @Override
                                public void success(LoginResult result) {
                                    callBack.showLoading(false);
                                    callBack.success(result);
                                }

                                @Override
                                public void error(ErrorResult result) {
                                    callBack.showLoading(false);
                                    callBack.error(result);
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            // Cancel reuses the same fixed code as the SMS flow.
                            callBack.error(Utils.getOtherErrorResult("-10000001", "取消"));
                        }

                        @Override
                        public void onError(int errorCode) {
                            callBack.error(Utils.getOtherErrorResult("" + errorCode, ErrorCode.getMsg(errorCode)));
                        }
                    });
                } else { //关闭图片验证码
                    // Without an image captcha the login goes out with a null captcha object, and
                    // loading is still shown from the start.
                    basicInter.loginByAccount(model.getLoginName(), model.getPwd(), model.getBusinessId(), info.captchaSign, null, model.getBackUrl(), new PassportSimpleCallback<LoginResult>() {
                        @Override
                        public void success(LoginResult result) {
                            callBack.showLoading(false);
                            callBack.success(result);
                        }

                        @Override
                        public void error(ErrorResult result) {
                            callBack.showLoading(false);
                            callBack.error(result);
                        }
                    });
                }
            }

            @Override
            public void error(ErrorResult result) {
                callBack.showLoading(false);
                callBack.error(result);
            }
        });

    }

    /**
     * The request carries only the business id, wrapped in the usual loading on/off around the
     * reply.
     */
    @Override
    public void autoLogin(BusinessIdModel model, final PassportCallBack<LoginResult> callBack) {
        callBack.showLoading(true);
        basicInter.autoLogin(model.getBusinessId(), new PassportSimpleCallback<LoginResult>() {
            @Override
            public void success(LoginResult result) {
                callBack.showLoading(false);
                callBack.success(result);
            }

            @Override
            public void error(ErrorResult result) {
                callBack.showLoading(false);
                callBack.error(result);
            }
        });
    }

    /**
     * Sends phone, code and business id in one bind request with the usual loading wrapper.
     */
    @Override
    public void bindTelUnique(BindModel model, PassportCallBack<BaseResult> callBack) {
        callBack.showLoading(true);
        basicInter.bindTelUnique(model.getAccess(), model.getCode(), model.getBusinessId(), new PassportSimpleCallback<BaseResult>() {
            @Override
            public void success(BaseResult result) {
                callBack.showLoading(false);
                callBack.success(result);
            }

            @Override
            public void error(ErrorResult result) {
                callBack.showLoading(false);
                callBack.error(result);
            }
        });
    }

    /**
     * No input besides the callback; the reply is relayed as is.
     */
    @Override
    public void getEmailLoginAccount(final PassportCallBack<EmailLoginAccountResult> callBack) {
        callBack.showLoading(true);
        basicInter.getEmailLoginAccount(new PassportSimpleCallback<EmailLoginAccountResult>() {
            @Override
            public void success(EmailLoginAccountResult result) {
                callBack.showLoading(false);
                callBack.success(result);
            }

            @Override
            public void error(ErrorResult result) {
                callBack.showLoading(false);
                callBack.error(result);
            }
        });

    }

    @Override
    public void forceUpdateEmail(String email, final PassportCallBack<ForceUpdateEmailResult> callBack) {
        // A null or empty email is sent as "", so the request never receives null.
        String st =TextUtils.isEmpty(email)?"":email;
        callBack.showLoading(true);
        basicInter.forceUpdateEmail(st, new PassportSimpleCallback<ForceUpdateEmailResult>() {
            @Override
            public void success(ForceUpdateEmailResult result) {
                callBack.showLoading(false);
                callBack.success(result);
            }

            @Override
            public void error(ErrorResult result) {
                callBack.showLoading(false);
                callBack.error(result);
            }
        });
    }

    /**
     * Unlike the other methods, callBack may be null here; each use of it is guarded.
     */
    @Override
    public void logout(LogoutModel model, final PassportCallBack<BackUrlResult> callBack) {
        // Current-device logout makes no network request; it reports success with a null result
        // straight away.
        if(model.getLogoutWay() == LogoutModel.LogoutWay.LOGOUT_CURRENT_DEVICE){
            if(callBack!=null){
                callBack.showLoading(false);
                callBack.success(null);
            }
            return;
        }

        // Any other logout way goes to the server with the back URL.
        if(callBack!=null){
            callBack.showLoading(true);
        }
        basicInter.logout(model.getBackUrl(), new PassportSimpleCallback<BackUrlResult>() {
            @Override
            public void success(BackUrlResult result) {
                if(callBack!=null){
                    callBack.showLoading(false);
                    callBack.success(result);
                }
            }

            @Override
            public void error(ErrorResult result) {
                if(callBack!=null){
                    callBack.showLoading(false);
                    callBack.error(result);
                }
            }
        });
    }

    /**
     * Sends the scanned code and its ext value through the QR request object on the passport host.
     */
    @Override
    public void QRLogin(QRLoginModel model, final PassportCallBack<QRCodeResult> callBack) {
        callBack.showLoading(true);
        qrCodeInter.QRLogin(model.getCode(), model.getExt(), new PassportSimpleCallback<QRCodeResult>() {
            @Override
            public void success(QRCodeResult result) {
                callBack.showLoading(false);
                callBack.success(result);
            }

            @Override
            public void error(ErrorResult result) {
                callBack.showLoading(false);
                callBack.error(result);
            }
        });
    }

    /**
     * Activates a scanned code; only the code is sent.
     */
    @Override
    public void QRActive(QRCodeModel model, final PassportCallBack<QRCodeResult> callBack) {
        callBack.showLoading(true);
        qrCodeInter.QRActive(model.getCode(), new PassportSimpleCallback<QRCodeResult>() {
            @Override
            public void success(QRCodeResult result) {
                callBack.showLoading(false);
                callBack.success(result);
            }

            @Override
            public void error(ErrorResult result) {
                callBack.showLoading(false);
                callBack.error(result);
            }
        });
    }

    /**
     * Settings are applied to the shared helper in a fixed order, with getLoginToken last, so the
     * page opens with this call's listener, keys and views. The context argument, not the field,
     * creates the helper when none exists.
     */
    @Override
    public void quickLoginAuth(Context context, QuickLoginAuthConfig config, int timeoutMillisecond, final QuickLoginListener<QuickLoginAuthData> listener) {
        // Built first so it can be handed to getInstance when the helper is new.
        final TokenResultListener mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String json) {
                // The reply JSON is parsed with fastjson, and its code, msg, requestCode, token
                // and vendorName are copied into the caller's data type; with a null listener the
                // result is dropped.
                TokenRet ret = JSON.parseObject(json, TokenRet.class);
                if (listener != null) {
                    QuickLoginAuthData data = new QuickLoginAuthData();
                    data.setCode(ret.getCode());
                    data.setMsg(ret.getMsg());
                    data.setRequestCode(ret.getRequestCode());
                    data.setToken(ret.getToken());
                    data.setVendorName(ret.getVendorName());
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onTokenFailed(String json) {
                TokenRet ret = JSON.parseObject(json, TokenRet.class);
                if (listener != null) {
                    listener.onFail(ret.getCode(), ret.getMsg());
                }
            }
        };
        // Created only once; later calls reuse the same helper.
        if (authHelper == null) {
            authHelper = PhoneNumberAuthHelper.getInstance(context, mTokenListener);
        }
        // Set again even right after creation, because an existing helper may still hold a
        // listener from checkEnvAvailable or an earlier call.
        authHelper.setAuthListener(mTokenListener);
        authHelper.setAuthSDKInfo(config.getSecretInfo());
        authHelper.setAuthUIConfig(config.getAuthUIConfig());
        // Earlier registered custom views and XML config are cleared before this config's view is
        // added, so repeated calls do not keep old ones.
        authHelper.removeAuthRegisterViewConfig();
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.addAuthRegistViewConfig(config.getViewId(), config.getAuthRegisterViewConfig());
        // The token result comes back through mTokenListener; timeoutMillisecond is handed on
        // unchanged.
        authHelper.getLoginToken(context, timeoutMillisecond);
    }

    /**
     * Exchanges an auth token for a login; the caller's callback is passed on unchanged, so no
     * showLoading calls are made here.
     */
    @Override
    public void quickLogin(String token, int businessId, String backUrl, PassportCallBack<LoginResult> callBack) {
        basicInter.quickLogin(token,businessId,backUrl,callBack);
    }

    /**
     * Does nothing when no helper has been created yet.
     */
    @Override
    public void quickLoginQuit() {
        if (authHelper != null)
            authHelper.quitLoginPage();
    }

    /**
     * Same null guard as quickLoginQuit.
     */
    @Override
    public void quickLoginHideLoading() {
        if (authHelper != null)
            authHelper.hideLoginLoading();
    }

    /**
     * Only swaps the token listener on the existing helper and does not request a token, so
     * results arrive from a token request started elsewhere, such as quickLoginAuth.
     */
    @Override
    public void quickLoginToken(final QuickLoginListener<QuickLoginAuthData> listener) {
        // With no helper yet, the listener instead gets onFail with code "1" and an init message.
        if (authHelper != null) authHelper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenSuccess(String json) {
                TokenRet ret = JSON.parseObject(json, TokenRet.class);
                if (listener != null) {
                    QuickLoginAuthData data = new QuickLoginAuthData();
                    data.setCode(ret.getCode());
                    data.setMsg(ret.getMsg());
                    data.setRequestCode(ret.getRequestCode());
                    data.setToken(ret.getToken());
                    data.setVendorName(ret.getVendorName());
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onTokenFailed(String json) {
                TokenRet ret = JSON.parseObject(json, TokenRet.class);
                if (listener != null) {
                    listener.onFail(ret.getCode(), ret.getMsg());
                }
            }
        });
        else {
            if (listener != null) {
                listener.onFail("1","请初始化一键登录");
            }
        }
    }

    /**
     * Creates the helper with a no-op token listener if needed, so the click listener can be set
     * before quickLoginAuth runs.
     */
    @Override
    public void setAuthUIControlClickListener(AuthUIControlClickListener listener) {
        if (authHelper == null) {
            authHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
                @Override
                public void onTokenSuccess(String s) {

                }

                @Override
                public void onTokenFailed(String s) {

                }
            });
        }

        // Replaces any click listener set earlier on the shared helper.
        authHelper.setUIClickListener(listener);
    }

    /**
     * Preloading uses the given secretInfo, which also stays set on the shared helper for later
     * calls.
     */
    @Override
    public void accelerateLoginPage(Context context, String secretInfo, int timeOutInMiliSecond, PreLoginResultListener preLoginResultListener) {
        if (authHelper == null) {
            authHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
                @Override
                public void onTokenSuccess(String s) {

                }

                @Override
                public void onTokenFailed(String s) {

                }
            });
        }
        authHelper.setAuthSDKInfo(secretInfo);
        // The prelogin result goes only to preLoginResultListener; the token listener is
        // untouched.
        authHelper.accelerateLoginPage(timeOutInMiliSecond, preLoginResultListener);
    }

    /**
     * The three web pages differ only in the URL constant and the title passed to CommonWebView.
     */
    @Override
    public void forgetPassword(Context context, PassportSimpleCallback<String> callBack) {
        CommonWebView(context, callBack, Constants.WEB_FORGET_PASSWORD, "忘记密码");
    }
    @Override
    public void modifyPassword(Context context, PassportSimpleCallback<String> callBack) {
        CommonWebView(context, callBack, Constants.WEB_MODIFY_PASSWORD, "修改密码");
    }

    @Override
    public void emailAuth(Context context, PassportSimpleCallback<String> callBack) {
        CommonWebView(context, callBack, Constants.WEB_EMAIL_AUTH, "邮箱验证");
    }

    /**
     * Sets a static callback on PassportWebView and then starts it; since there is one static
     * slot, a second page opened before the first reports replaces the first page's callback.
     */
    private void CommonWebView(Context context, final PassportSimpleCallback<String> callBack, String url, String title){

        if (PLog.isIsDebug()){
            PLog.i("PassportManagerImpl#title" + title);
        }
        // Assigned before startActivity so the callback is in place when the page starts.
        PassportWebView.mCallBack = new PassportWebView.WebViewCallBack() {
            @Override
            public void requestJson(String json) {
                if (PLog.isIsDebug()){
                    PLog.i("PassportManagerImpl#title" + title +"#requestJson() " + "json:" + json);
                }
                if(callBack!=null){
                    callBack.success(json);
                }
            }
        };

        // The page is given its address and title in the "URL" and "TITLE" extras.
        Intent intent = new Intent(context, PassportWebView.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }

    /**
     * Reports only the result code on success; on failure the listener gets no details.
     */
    @Override
    public void checkEnvAvailable(int authTypeInfo, String secretInfo, CheckEnvAvailableListener listener) {
        final TokenResultListener mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String json) {
                // A parse exception is caught and printed, and then the listener is not called at
                // all; a null parse result is skipped too.
                try {
                    TokenRet ret = JSON.parseObject(json, TokenRet.class);
                    if (listener != null && ret != null) {
                        listener.onSuccess(ret.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String json) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        };
        // Same lazy creation and listener swap as quickLoginAuth, so this check's listener
        // replaces any earlier one.
        if (authHelper == null) {
            authHelper = PhoneNumberAuthHelper.getInstance(context, mTokenListener);
        }
        authHelper.setAuthListener(mTokenListener);
        authHelper.setAuthSDKInfo(secretInfo);
        authHelper.checkEnvAvailable(authTypeInfo);
    }

    /**
     * Creates the helper with a no-op listener if needed; logging changes only when the helper
     * returns a reporter.
     */
    @Override
    public void setLoggerEnable(boolean debug) {
        if (authHelper == null) {
            authHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
                @Override
                public void onTokenSuccess(String s) {

                }

                @Override
                public void onTokenFailed(String s) {

                }
            });
        }
        if(authHelper.getReporter()!=null){
            authHelper.getReporter().setLoggerEnable(debug);
        }

    }

    /**
     * Exposes the shared helper, creating it with a null token listener if none exists; settings
     * made through it stay in effect for the other methods.
     */
    @Override
    public PhoneNumberAuthHelper getAuthHelper() {

        if (authHelper == null) {
            authHelper = PhoneNumberAuthHelper.getInstance(context, null);
        }
        return authHelper;
    }
}
