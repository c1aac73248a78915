/*
 * Holder for a successful login, filled through setters; loginMode is the one field with a getter,
 * and isNewRegister derives a flag from type.
 */
package com.calrero.td.base.sdk.passport;

/**
 * description： passport 登录成功的结果，由 LoginUtils 从登录接口返回的数据转换而来
 */
public class PassportLoginSuccessBean {

    private String currentUserId;
    private String identity;
    private boolean success;
    /**
     * 登录接口返回的类型，"0" 表示本次是新注册
     */
    private String type;
    private String loginMode;

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    /**
     * Calling equals on the constant means a null type gives false instead of throwing; type "0"
     * gives true and "1" gives false.
     */
    public boolean isNewRegister() {
        return "0".equals(type);
    }
}
