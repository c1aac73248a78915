package com.calrero.passport.inter;

import com.calrero.passport.beans.result.CaptchaInfo;
import com.calrero.passport.net.result.BackUrlResult;
import com.calrero.passport.net.result.login.EmailLoginAccountResult;
import com.calrero.passport.net.result.login.ForceUpdateEmailResult;
import com.calrero.passport.net.result.login.LoginResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import org.json.JSONObject;

/**
 * Entry points for the passport account requests. Each call returns at once and reports its
 * outcome later through the callback, either as success with the typed result or as error. The
 * business type is an int in loginByTel and quickLogin but a String in loginByAccount, so the two
 * cannot be passed the same way. In loginByAccount the password is given in plain form, because
 * the implementation hashes it before sending. A null args object is sent as an empty JSON object.
 */
public interface BasicInter {

    /**
     * 获取验证码
     *
     * @param code     验证码id
     * @param callBack PassportCallBack<CaptchaInfo>
     */
    void getCaptchaConfig(String code, PassportCallBack<CaptchaInfo> callBack);

    /**
     * 通过手机号获取验证码
     *
     * @param scene    场景
     * @param tel      手机号
     * @param token    绑定手机号code是上一个步骤获得的绑定证书;
     *                 注册code是校验手机号code的输出_信息， 形式是个: header.payload. signature
     * @param args     其他参数
     * @param callBack PassportCallBack<BaseResult>
     */
    void getSMSCodeByTel(String scene, String tel, String token, JSONObject args, PassportCallBack<BaseResult> callBack);

    /**
     * 短信登录
     *
     * @param tel      手机号
     * @param code     验证码
     * @param urlref   调用本接口前的来源页地址
     * @param type     1：h5口令登录 2：图片口令登录
     * @param loginbox 登录框固定值：登陆框 loginbox
     * @param callBack PassportCallBack<LoginResult>
     */
    void loginByTel(String tel, String code, String urlref, int type, String loginbox, PassportCallBack<LoginResult> callBack);

    /**
     * 账密登录
     *
     * @param username 手机/邮箱/用户名/邮箱后缀
     * @param password 密码
     * @param urlref   调用本接口前的来源页地址
     * @param type     1：h5口令登录 2：图片口令登录
     * @param args     其他参数
     * @param loginbox 登录框固定值：登陆框 loginbox
     * @param callBack PassportCallBack<LoginResult>
     */
    void loginByAccount(String username, String password, String urlref, String type, JSONObject args, String loginbox, PassportCallBack<LoginResult> callBack);

    /**
     * 快捷登录
     *
     * @param token    证书
     * @param busType  1：h5口令登录 2：图片口令登录
     * @param termType 终端
     * @param callBack PassportCallBack<LoginResult>
     */
    void quickLogin(String token, int busType, String termType, PassportCallBack<LoginResult> callBack);

    /**
     * 免登录
     *
     * @param token    token
     * @param callBack PassportCallBack<LoginResult>
     */
    void autoLogin(String token, PassportCallBack<LoginResult> callBack);

    /**
     * 绑定手机号
     *
     * @param tel      手机号
     * @param code     验证码
     * @param token    token
     * @param callBack PassportCallBack<BaseResult>
     */
    void bindTelUnique(String tel, String code, String token, PassportCallBack<BaseResult> callBack);

    /**
     * 获取邮箱名及后缀
     *
     * @param callBack PassportCallBack<EmailLoginAccountResult>
     */
    void getEmailLoginAccount(PassportCallBack<EmailLoginAccountResult> callBack);

    /**
     * 强制更新邮箱
     *
     * @param email    邮箱
     * @param callBack PassportCallBack<ForceUpdateEmailResult>
     */
    void forceUpdateEmail(String email, PassportCallBack<ForceUpdateEmailResult> callBack);

    /**
     * 调用登出接口
     * token 用户证书
     *
     * @param token    token
     * @param callBack PassportCallBack<BackUrlResult>
     */
    void logout(String token, PassportCallBack<BackUrlResult> callBack);
}
