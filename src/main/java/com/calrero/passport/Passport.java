/*
 * Declares the login facade as an abstract class whose single process-wide instance is a
 * PassportImpl, created once by init and handed out by getInstance, so init must run before any
 * getInstance call. The abstract methods cover password, SMS, QR-code and automatic login, logout,
 * email and password account pages, and a one-click login flow built on the gatewayauth
 * PhoneNumberAuthHelper. Results come back asynchronously through PassportCallBack,
 * PassportSimpleCallback or QuickLoginListener rather than as return values. A static domain list
 * and the debug logging switch live on the class itself and are shared by every caller.
 */
package com.calrero.passport;

import android.content.Context;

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
import com.calrero.passport.inter.CheckEnvAvailableListener;
import com.calrero.passport.inter.PassportCallBack;
import com.calrero.passport.inter.PassportSimpleCallback;
import com.calrero.passport.inter.QuickLoginListener;
import com.calrero.passport.net.result.BackUrlResult;
import com.calrero.passport.net.result.login.EmailLoginAccountResult;
import com.calrero.passport.net.result.login.ForceUpdateEmailResult;
import com.calrero.passport.net.result.login.LoginResult;
import com.calrero.passport.net.result.qrcode.QRCodeResult;
import com.calrero.passport.utils.PLog;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户
 * 包含以下能力：
 * 1. im登录
 * 2. 账号登录
 * 3. 一键登录相关
 */
public abstract class Passport {

    /**
     * Stays null until init runs; nothing in this class resets it afterwards.
     */
    private static PassportImpl passport;

    /**
     * Only the first call builds the instance, so later calls with a different config are ignored.
     * The application context is passed instead of the caller's context, so an Activity handed in
     * here is not kept by the instance.
     */
    public static void init(Context context, PassportConfig config) {
        if (passport == null) {
            passport = new PassportImpl(context.getApplicationContext(), config);
        }
    }

    /**
     * Starts empty and is never filled by this class.
     */
    private static List<String> domins = new ArrayList<>();

    /**
     * Returns the shared list itself, so anything a caller adds is seen by every other caller.
     */
    public static List<String> getDomins() {
        return domins;
    }

    /**
     * Throws IllegalStateException until init has been called at least once.
     */
    public static Passport getInstance() {
        if (passport == null) {
            throw new IllegalStateException("Passport not init!");
        }
        return passport;
    }

    /**
     * Static, so it can be called before init; it only changes PLog and is separate from the
     * abstract setLoggerEnable.
     */
    public static void setDebug(boolean isDebug) {
        PLog.setIsDebug(isDebug);
    }

    /**
     * 账号登录
     */
    // 密码登录
    public abstract void loginByAccount(AccountLoginModel accountLoginModel, PassportCallBack<LoginResult> accountLoginCallBack);

    // 短信登录
    public abstract void loginByTel(LoginModel loginModel, PassportCallBack<LoginResult> loginByTelCallBack);

    // 退出登录
    public abstract void logout(LogoutModel logoutModel, PassportCallBack<BackUrlResult> logoutCallBack);

    /**
     * Takes the access code and country details as plain values rather than a model object like
     * the other login methods.
     */
    public abstract void quickLogin(String accessCode, int isInternational, String countryCode, PassportCallBack<LoginResult> callBack);

    /**
     * im侧登录
     */
    public abstract void emailAuth(Context context, PassportSimpleCallback<String> callback);

    public abstract void forgetPassword(Context context, PassportSimpleCallback<String> callback);

    public abstract void modifyPassword(Context context, PassportSimpleCallback<String> callback);

    public abstract void getEmailLoginAccount(PassportCallBack<EmailLoginAccountResult> callBack);

    public abstract void forceUpdateEmail(String email, PassportCallBack<ForceUpdateEmailResult> callBack);

    public abstract void getSMSCodeByTel(AccessCodeModel accessCodeModel,PassportCallBack<BaseResult> callback);

    public abstract void autoLogin(BusinessIdModel businessIdModel, PassportCallBack<LoginResult> callBack);

    /**
     ** ******************************** 一键登录 ********************************
     */
    /**
     * 一键登录鉴权
     */
    public abstract void quickLoginAuth(Context context
            , QuickLoginAuthConfig quickLoginAuthConfig
            , int stepFlag
            , QuickLoginListener<QuickLoginAuthData> quickLoginListener
    );

    /**
     * 一键登录获取token
     *
     */
    public abstract void quickLoginToken(QuickLoginListener<QuickLoginAuthData> quickLoginListener);

    /**
     * 隐藏一键SDK弹窗
     */
    public abstract void quickLoginHideLoading();

    public abstract void quickLoginQuit();

    public abstract void setAuthUIControlClickListener(AuthUIControlClickListener clickListener);

    /**
     * Exposes the underlying helper directly, letting callers use it beyond the wrapper methods
     * declared here.
     */
    public abstract PhoneNumberAuthHelper getAuthHelper();

    public abstract void setLoggerEnable(boolean isDebug);

    public abstract void accelerateLoginPage(Context context
            , String phonenumber
            , int timeoutMillis
            , PreLoginResultListener listener
    );

    public abstract void checkEnvAvailable(int authType
            , String phoneNumber
            , CheckEnvAvailableListener mLoginListener
    );

    /**
     * QRActive and QRLogin report through the same QRCodeResult callback type.
     */
    public abstract void QRActive(QRCodeModel qrCodeModel, PassportCallBack<QRCodeResult> loginCb);

    public abstract void QRLogin(QRLoginModel qrLoginModel, PassportCallBack<QRCodeResult> loginCb);

    public abstract void bindTelUnique(BindModel bindModel, PassportCallBack<BaseResult> bindCb);
}
