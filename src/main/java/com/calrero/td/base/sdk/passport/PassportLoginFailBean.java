/*
 * Holder for a failed login's error code, message and login mode, set only through its setters.
 */
package com.calrero.td.base.sdk.passport;

/**
 * description： passport 登录失败的结果，由 LoginUtils 从错误结果转换而来
 */
public class PassportLoginFailBean {

    private String code;
    private String msg;
    private String loginMode;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }
}
