/*
 * Sends each passport request (captcha, SMS code, four login variants, phone binding, email lookup
 * and update, logout, QR lock and activate) to a fixed API path appended to the caller's host, and
 * maps the reply onto a PassportCallBack. Every public method follows one pattern: build a param
 * object (none for the email lookup), log it in debug mode, create a fresh NetOperate bound to the
 * stored Context, set URL, param, listener and result class, then call doRequestV1. Replies other
 * than the captcha one go through responseResult, and transport errors go through errorResponse.
 * The four login replies also hand over their LoginInfo so the user id is saved before success is
 * reported.
 */
package com.calrero.passport.net;

import android.content.Context;

import com.calrero.passport.beans.result.CaptchaInfo;
import com.calrero.passport.beans.result.LoginInfo;
import com.calrero.passport.inter.PassportCallBack;
import com.calrero.passport.net.param.LogoutParam;
import com.calrero.passport.net.param.bind.TelBindParam;
import com.calrero.passport.net.param.code.CaptchaParam;
import com.calrero.passport.net.param.code.ForceUpdateEmailParam;
import com.calrero.passport.net.param.code.TelCodeParam;
import com.calrero.passport.net.param.login.AccountLoginParam;
import com.calrero.passport.net.param.login.AutoLoginParam;
import com.calrero.passport.net.param.login.QuickLoginParam;
import com.calrero.passport.net.param.login.TelLoginParam;
import com.calrero.passport.net.param.qrcode.QRCodeParam;
import com.calrero.passport.net.result.BackUrlResult;
import com.calrero.passport.net.result.code.CaptchaResult;
import com.calrero.passport.net.result.login.EmailLoginAccountResult;
import com.calrero.passport.net.result.login.ForceUpdateEmailResult;
import com.calrero.passport.net.result.login.LoginResult;
import com.calrero.passport.net.result.qrcode.QRCodeResult;
import com.calrero.passport.utils.PLog;
import com.calrero.passport.utils.Utils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

/**
 * Keeps no per-request state; the Context is the only field, and each request builds its own
 * NetOperate.
 */
public class PassportModel {

    /**
     * Context handed to every NetOperate this model creates; set once in the constructor.
     */
    private Context context;

    /**
     * Context is stored as given and reused by every request built later.
     */
    public PassportModel(Context context) {
        this.context = context;
    }

    /**
     * 获取验证码
     */
    public void getCaptcha(String host, String busType, PassportCallBack<CaptchaInfo> callBack) {
        // The caller's code goes in as the first argument, and the other two values are passed
        // unchanged on every captcha request.
        CaptchaParam param = new CaptchaParam(busType, 1, "3");
        // Each path is appended to host exactly as given, so host "H" yields "H/api/..."; a host
        // ending in a slash would produce a doubled slash.
        String pathUrl = "/api/com.calrero.passport.captcha.get-smart-captcha";

        showParamsLog("getCaptcha", host, param.toString(), pathUrl, true);
        // A new NetOperate per call keeps requests independent; no URL or param from an earlier
        // request carries over.
        NetOperate<CaptchaResult> netOp = new NetOperate<CaptchaResult>(context);
        // Every request here uses the same chain: urlV1, then param, then callBack with a result
        // class matching the NetOperate's generic type, and finally doRequestV1.
        netOp.urlV1(host + pathUrl).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<CaptchaResult>() {
                    @Override
                    public void onResponse(CaptchaResult result) {
                        // Unlike the shared responseResult, this path hands only result.data, the
                        // CaptchaInfo, to success and never calls saveUserId.
                        if (callBack != null) {
                            if (Utils.handleStatus(result)) {
                                callBack.success(result.data);
                            } else {
                                callBack.error(Utils.getErrorResult(result));
                            }
                        }
                        // The debug log runs after the callback branch, so it still appears when
                        // callBack is null.
                        if (PLog.isIsDebug()) {
                            PLog.i("PassportModel #getCaptchaConfig()# onResponse()#result = " + result.toString());
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        // Error logs for this request are tagged "getCaptch", while success logs
                        // are tagged "getCaptchaConfig".
                        errorResponse("getCaptch", callBack, error);
                    }
                }, CaptchaResult.class).doRequestV1();
    }

    /**
     * 通过手机号获取验证码
     *
     * @param scene 场景
     * @param tel   手机号
     * @param code  bindTel的接口需要；（绑定手机号code是上一个步骤获得的绑定证书；
     *              注册code是校验手机号code的输出_信息， 形式是个三部分（用.分开的）：
     *              Base64编码的header.Base64编码的payload.签名signature）
     * @param args  展示输入手机号页相关的信息
     */
    public void getSMSCodeByTel(String host, String scene, String tel, String code, String args, PassportCallBack<BaseResult> callBack) {
        // code and args travel as given; BasicInterImp has already turned args into a JSON string,
        // "{}" when none were supplied.
        TelCodeParam param = new TelCodeParam(scene, tel, code, args);
        String pathUrl = "/api/com.calrero.passport.captcha.send-sms";
        showParamsLog("getSMSCodeByTel", host, param.toString(), pathUrl, true);
        NetOperate<BaseResult> netOp = new NetOperate<BaseResult>(context);
        netOp.urlV1(host + pathUrl).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        responseResult("getSMSCodeByTel", callBack, result);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        errorResponse("getSMSCodeByTel", callBack, error);
                    }
                }, BaseResult.class).doRequestV1();
    }

    /**
     * 短信登录
     *
     * @param tel      手机号
     * @param code     验证码
     * @param urlref   referer
     * @param busType  1：h5口令登录 2：图片口令登录
     * @param loginbox 登录框固定值：登陆框 loginbox
     * @param callBack PassportCallBack<LoginResult>
     */
    public void loginByTel(String host, String tel, String code, String urlref, int busType, String loginbox, PassportCallBack<LoginResult> callBack) {
        // This class does not check tel or code; empty values are sent as they are, and any
        // rejection comes back through handleStatus or onErrorResponse.
        TelLoginParam param = new TelLoginParam(tel, code, urlref, busType, loginbox);
        String pathUrl = "/api/com.calrero.passport.account.tel-sms-login";
        showParamsLog("loginByTel", host, param.toString(), pathUrl, true);
        NetOperate<LoginResult> netOp = new NetOperate<LoginResult>(context);
        netOp.urlV1(host + pathUrl).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<LoginResult>() {
                    @Override
                    public void onResponse(LoginResult result) {
                        // Passing result.data makes responseResult save the user id when the
                        // status check passes.
                        responseResult("loginByTel", callBack, result, result.data);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        errorResponse("loginByTel", callBack, error);
                    }
                }, LoginResult.class).doRequestV1();
    }

    /**
     * 账密登录
     *
     * @param username 手机/邮箱/用户名/邮箱后缀
     * @param password 密码
     * @param urlref   referer
     * @param busType  1：h5口令登录 2：图片口令登录
     * @param args     展示输入手机号页相关的信息
     * @param loginbox 登录框固定值：登陆框 loginbox
     * @param callBack PassportCallBack<LoginResult>
     */
    public void loginByAccount(String host, String username, String password, String urlref, String busType, String args, String loginbox, PassportCallBack<LoginResult> callBack) {
        // The password arrives already hashed by BasicInterImp, and busType is a String here,
        // unlike the int used by loginByTel and quickLogin.
        AccountLoginParam param = new AccountLoginParam(username, password, urlref, busType, args, loginbox);
        String pathUrl = "/api/com.calrero.passport.account.account-pwd-login";
        showParamsLog("loginByAccount", host, param.toString(), pathUrl, true);
        NetOperate<LoginResult> netOp = new NetOperate<LoginResult>(context);
        netOp.urlV1(host + pathUrl).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<LoginResult>() {
                    @Override
                    public void onResponse(LoginResult result) {
                        responseResult("loginByAccount", callBack, result, result.data);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        errorResponse("loginByAccount", callBack, error);
                    }
                }, LoginResult.class).doRequestV1();
    }

    /**
     * 快捷登录
     *
     * @param token    证书
     * @param busType  1：h5口令登录 2：图片口令登录
     * @param termType 终端
     * @param callBack PassportCallBack<LoginResult>
     */
    public void quickLogin(String host, String token, int busType, String termType, PassportCallBack<LoginResult> callBack) {
        // token, busType and termType go out unchanged in a QuickLoginParam, and the reply takes
        // the same LoginInfo path as the other logins.
        QuickLoginParam param = new QuickLoginParam(token, busType, termType);
        String pathUrl = "/api/com.calrero.passport.account.phone-cert-login";

        showParamsLog("quickLogin", host, param.toString(), pathUrl, true);
        NetOperate<LoginResult> netOp = new NetOperate<LoginResult>(context);
        netOp.urlV1(host + pathUrl).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<LoginResult>() {
                    @Override
                    public void onResponse(LoginResult result) {
                        responseResult("quickLogin", callBack, result, result.data);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        errorResponse("quickLogin", callBack, error);
                    }
                }, LoginResult.class).doRequestV1();
    }

    /**
     * 免登录
     *
     * @param token    token
     * @param callBack PassportCallBack<LoginResult>
     */
    public void autoLogin(String host, String token, PassportCallBack<LoginResult> callBack) {
        // Only the token is sent; a successful reply is treated like any other login and saves the
        // user id.
        AutoLoginParam param = new AutoLoginParam(token);
        String pathUrl = "/api/com.calrero.passport.account.auto-login";
        showParamsLog("autoLogin", host, param.toString(), pathUrl, true);
        NetOperate<LoginResult> netOp = new NetOperate<LoginResult>(context);
        netOp.urlV1(host + pathUrl).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<LoginResult>() {
                    @Override
                    public void onResponse(LoginResult result) {
                        responseResult("autoLogin", callBack, result, result.data);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        errorResponse("autoLogin", callBack, error);
                    }
                }, LoginResult.class).doRequestV1();
    }

    /**
     * 绑定手机号
     *
     * @param tel      手机号
     * @param code     验证码
     * @param token    证书
     * @param callBack PassportCallBack<BaseResult>
     */
    public void bindTelUnique(String host, String tel, String code, String token, PassportCallBack<BaseResult> callBack) {
        // tel, code and token are sent together in one TelBindParam; the reply carries no
        // LoginInfo, so success leaves the saved user id untouched.
        TelBindParam param = new TelBindParam(tel, code, token);
        String pathUrl = "/api/com.calrero.passport.secret.mandatory-tel-binding";
        showParamsLog("bindTelUnique", host, param.toString(), pathUrl, true);
        NetOperate<BaseResult> netOp = new NetOperate<BaseResult>(context);
        netOp.urlV1(host + pathUrl).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        responseResult("bindTelUnique", callBack, result);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        errorResponse("bindTelUnique", callBack, error);
                    }
                }, BaseResult.class).doRequestV1();
    }

    /**
     * 获取邮箱名及后缀
     *
     * @param callBack PassportCallBack<EmailLoginAccountResult>
     */
    public void getEmailLoginAccount(String host, PassportCallBack<EmailLoginAccountResult> callBack) {
        // This lookup needs no input besides the host, so no param object is set and an empty
        // string is logged in its place.
        String pathUrl = "/api/com.calrero.passport.secret.get-bind-email";
        showParamsLog("getEmailLoginAccount", host, "", pathUrl, true);
        NetOperate<EmailLoginAccountResult> netOp = new NetOperate<EmailLoginAccountResult>(context);
        netOp.urlV1(host + pathUrl)
                .callBack(new NetOperate.SimpleRequestCallBack<EmailLoginAccountResult>() {
                    @Override
                    public void onResponse(EmailLoginAccountResult result) {
                        // Uses the three-argument responseResult, so no user id is saved for this
                        // account query.
                        responseResult("getEmailLoginAccount", callBack, result);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        errorResponse("getEmailLoginAccount", callBack, error);
                    }
                }, EmailLoginAccountResult.class).doRequestV1();
    }

    /**
     * 强制更新邮箱
     *
     * @param email    邮箱
     * @param callBack PassportCallBack<ForceUpdateEmailResult>
     */
    public void forceUpdateEmail(String host, String email, PassportCallBack<ForceUpdateEmailResult> callBack) {
        // The email goes unchecked into ForceUpdateEmailParam; any problem with it surfaces only
        // through the reply status or an error response.
        ForceUpdateEmailParam param = new ForceUpdateEmailParam(email);
        String pathUrl = "/api/com.calrero.passport.secret.mandatory-update-email";
        showParamsLog("forceUpdateEmail", host, param.toString(), pathUrl, true);
        NetOperate<ForceUpdateEmailResult> netOp = new NetOperate<ForceUpdateEmailResult>(context);
        netOp.urlV1(host + pathUrl).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<ForceUpdateEmailResult>() {
                    @Override
                    public void onResponse(ForceUpdateEmailResult result) {
                        responseResult("forceUpdateEmail", callBack, result);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        errorResponse("forceUpdateEmail", callBack, error);
                    }
                }, ForceUpdateEmailResult.class).doRequestV1();
    }

    /**
     * 调用登出接口
     * token 用户证书
     */
    public void logout(String host, String token, PassportCallBack<BackUrlResult> callBack) {
        // Logout reuses the generic reply path with no LoginInfo, so no saved user id is changed
        // by this class.
        LogoutParam param = new LogoutParam(token);
        String pathUrl = "/api/com.calrero.passport.account.logout";
        showParamsLog("logout", host, param.toString(), pathUrl, true);
        NetOperate<BackUrlResult> netOp = new NetOperate<BackUrlResult>(context);
        netOp.urlV1(host + pathUrl).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<BackUrlResult>() {
                    @Override
                    public void onResponse(BackUrlResult result) {
                        responseResult("logout", callBack, result);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        errorResponse("logout", callBack, error);
                    }
                }, BackUrlResult.class).doRequestV1();
    }

    /**
     * 二维码登录
     *
     * @param key      二维码key
     * @param token    userToken
     * @param callBack QRCodeResult
     */
    public void QRLogin(String host, String key, String token, PassportCallBack<QRCodeResult> callBack) {
        // QRCodeParam takes the QR key plus the user's token here, while QRActive uses its
        // one-argument form with the code alone.
        QRCodeParam param = new QRCodeParam(key, token);
        String pathUrl = "/api/com.calrero.passport.qr.lockcode";
        showParamsLog("QRLogin", host, param.toString(), pathUrl, false);
        NetOperate<QRCodeResult> netOp = new NetOperate<QRCodeResult>(context);
        netOp.urlV1(host + pathUrl).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<QRCodeResult>() {
                    @Override
                    public void onResponse(QRCodeResult result) {
                        responseResult("QRLogin", callBack, result);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        errorResponse("QRLogin", callBack, error);
                    }
                }, QRCodeResult.class).doRequestV1();
    }

    /**
     * 确认二维码登录
     *
     * @param code     二维码key
     * @param callBack QRCodeResult
     */
    public void QRActive(String host, String code, PassportCallBack<QRCodeResult> callBack) {
        // Only the code is sent; no token accompanies this confirmation request.
        QRCodeParam param = new QRCodeParam(code);
        String pathUrl = "/api/com.calrero.passport.qr.activatecode";
        showParamsLog("QRActive", host, param.toString(), pathUrl, false);
        NetOperate<QRCodeResult> netOp = new NetOperate<QRCodeResult>(context);
        netOp.urlV1(host + pathUrl).param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<QRCodeResult>() {
                    @Override
                    public void onResponse(QRCodeResult result) {
                        responseResult("QRActive", callBack, result);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        errorResponse("QRActive", callBack, error);
                    }
                }, QRCodeResult.class).doRequestV1();
    }

    /**
     * Prints two PLog.i lines, the method with its path and then param.toString(), and only when
     * PLog reports debug mode, so release runs skip both string concatenations.
     */
    private void showParamsLog(String method, String url, String param, String pathUrl, boolean isAddCookies) {
        if (PLog.isIsDebug()) {
            PLog.i("PassportModel #" + method + "#url = " + pathUrl);
            PLog.i("PassportModel #" + method + "# " + param);
        }
    }

    /**
     * callBack is raw-typed so one helper serves every result type; the error is converted by
     * Utils.getErrorResult, and a null callBack is simply skipped.
     */
    private void errorResponse(String method, PassportCallBack callBack, HttpErrorProxy error) {
        if (callBack != null) {
            callBack.error(Utils.getErrorResult(error));
        }
        if (PLog.isIsDebug()) {
            PLog.i("PassportModel #" + method + "#onErrorResponse()#code = " + error.msgcode);
        }
    }

    /**
     * Shared dispatcher for the HTTP replies: Utils.handleStatus decides the outcome. On success
     * the whole result object, not just its data, goes to callBack.success; on failure
     * Utils.getErrorResult builds the error from that same result.
     */
    private void responseResult(String method, PassportCallBack callBack, BaseResult result, LoginInfo loginInfo) {
        if (callBack != null) {
            if (Utils.handleStatus(result)) {
                // The user id is stored before success fires, so a listener reading it back sees
                // the new value; this block sits inside the callBack check, so with a null
                // callBack the id is not saved.
                if (loginInfo != null) {
                    Utils.saveUserId(loginInfo);
                }
                callBack.success(result);
            } else {
                callBack.error(Utils.getErrorResult(result));
            }
        }
        // Logs result.toString() after dispatch whatever the outcome, in debug mode only.
        if (PLog.isIsDebug()) {
            PLog.i("PassportModel #" + method + "#onResponse()#result = " + result.toString());
        }
    }

    /**
     * Overload for replies that carry no LoginInfo; delegating with null skips the saveUserId
     * step.
     */
    private void responseResult(String method, PassportCallBack callBack, BaseResult result) {
        responseResult(method, callBack, result, null);
    }
}
