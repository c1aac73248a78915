/*
 * Front end for the account API that checks the configured host before every call and then hands
 * the request to one PassportModel created with the same Context. Each method either reports error
 * code "-1" through the callback and stops, or forwards its arguments plus the host to the model.
 * Arguments pass through unchanged, with two exceptions: optional JSON args are flattened to a
 * string, and the account password is hashed before it leaves this class.
 */
package com.calrero.passport.inter.imp;

import android.content.Context;

import com.calrero.passport.beans.result.CaptchaInfo;
import com.calrero.passport.inter.BasicInter;
import com.calrero.passport.inter.PassportCallBack;
import com.calrero.passport.net.PassportModel;
import com.calrero.passport.net.result.BackUrlResult;
import com.calrero.passport.net.result.login.EmailLoginAccountResult;
import com.calrero.passport.net.result.login.ForceUpdateEmailResult;
import com.calrero.passport.net.result.login.LoginResult;
import com.calrero.passport.utils.Utils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.MD5Util;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class BasicInterImp implements BasicInter {

    /**
     * One model per instance; it is created in the constructor and every method here reuses it.
     */
    private PassportModel model;
    /**
     * Host is fixed at construction and no setter exists here, so a host that fails the check
     * makes every call fail until a new instance is built.
     */
    private String host;

    public BasicInterImp(Context context, String host) {
        model = new PassportModel(context);
        this.host = host;
    }

    @Override
    public void getCaptchaConfig(String code, PassportCallBack<CaptchaInfo> callBack) {
        // The guard calls callBack.error directly, so callBack must not be null when the host is
        // rejected; past this point a null callBack is tolerated by PassportModel's reply
        // handling.
        if (!Utils.isValidHost(host)) {
            callBack.error(Utils.getOtherErrorResult("-1", "请设置要访问的域名"));
            return;
        }

        model.getCaptcha(host, code, callBack);
    }

    @Override
    public void getSMSCodeByTel(String scene, String tel, String token, JSONObject args, PassportCallBack<BaseResult> callBack) {
        if (!Utils.isValidHost(host)) {
            callBack.error(Utils.getOtherErrorResult("-1", "请设置要访问的域名"));
            return;
        }

        // The request always carries a JSON string: null args sends "{}", while a non-null object
        // such as {"a":1} is sent in its serialized form.
        String params = "{}";
        if (args != null) {
            params = args instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(args) : args.toString();
        }

        model.getSMSCodeByTel(host, scene, tel, token, params, callBack);
    }

    @Override
    public void loginByTel(String tel, String code, String urlref, int busType, String loginbox, PassportCallBack<LoginResult> callBack) {
        if (!Utils.isValidHost(host)) {
            callBack.error(Utils.getOtherErrorResult("-1", "请设置要访问的域名"));
            return;
        }

        model.loginByTel(host, tel, code, urlref, busType, loginbox, callBack);
    }

    @Override
    public void loginByAccount(String username, String password, String urlref, String type, JSONObject args, String loginbox, PassportCallBack<LoginResult> callBack) {
        if (!Utils.isValidHost(host)) {
            callBack.error(Utils.getOtherErrorResult("-1", "请设置要访问的域名"));
            return;
        }

        String params = "{}";
        if (args != null) {
            params = args instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(args) : args.toString();
        }

        // Only the MD5Util.toMd5 result is handed to the model, so the plain password is never
        // placed in the request params; type is forwarded as the String it arrived as.
        model.loginByAccount(host, username, MD5Util.toMd5(password), urlref, type, params, loginbox, callBack);
    }

    @Override
    public void quickLogin(String token, int busType, String termType, PassportCallBack<LoginResult> callBack) {
        if (!Utils.isValidHost(host)) {
            callBack.error(Utils.getOtherErrorResult("-1", "请设置要访问的域名"));
            return;
        }

        model.quickLogin(host, token, busType, termType, callBack);
    }

    @Override
    public void autoLogin(String token, PassportCallBack<LoginResult> callBack) {
        if (!Utils.isValidHost(host)) {
            callBack.error(Utils.getOtherErrorResult("-1", "请设置要访问的域名"));
            return;
        }

        model.autoLogin(host, token, callBack);
    }

    @Override
    public void bindTelUnique(String tel, String code, String token, PassportCallBack<BaseResult> callBack) {
        if (!Utils.isValidHost(host)) {
            callBack.error(Utils.getOtherErrorResult("-1", "请设置要访问的域名"));
            return;
        }

        model.bindTelUnique(host, tel, code, token, callBack);
    }

    @Override
    public void getEmailLoginAccount(PassportCallBack<EmailLoginAccountResult> callBack) {
        if (!Utils.isValidHost(host)) {
            callBack.error(Utils.getOtherErrorResult("-1", "请设置要访问的域名"));
            return;
        }

        model.getEmailLoginAccount(host, callBack);
    }

    @Override
    public void forceUpdateEmail(String email, PassportCallBack<ForceUpdateEmailResult> callBack) {
        if (!Utils.isValidHost(host)) {
            callBack.error(Utils.getOtherErrorResult("-1", "请设置要访问的域名"));
            return;
        }

        model.forceUpdateEmail(host, email, callBack);
    }

    @Override
    public void logout(String token, PassportCallBack<BackUrlResult> callBack) {
        if (!Utils.isValidHost(host)) {
            callBack.error(Utils.getOtherErrorResult("-1", "请设置要访问的域名"));
            return;
        }

        model.logout(host,token,callBack);
    }
}
