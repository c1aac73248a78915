/*
 * Mutable settings holder for one-tap login that bundles a secret string, a view id and two
 * gateway auth SDK objects, a register-view config and an authorization UI config. Each field
 * stays null until its setter runs, and each getter returns whatever its setter stored.
 */
package com.calrero.passport.beans.model;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;

/**
 * 描述：一键登录的配置类
 */
public class QuickLoginAuthConfig {

    private String secretInfo;
    /**
     * viewId：phoneAuth的registerViewConfig的viewId
     */
    private String viewId;
    //注册自定义View的回调
    private AuthRegisterViewConfig authRegisterViewConfig;
    //授权页面定制化配置
    private AuthUIConfig authUIConfig;

    public String getSecretInfo() {
        return secretInfo;
    }

    public void setSecretInfo(String secretInfo) {
        this.secretInfo = secretInfo;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public AuthRegisterViewConfig getAuthRegisterViewConfig() {
        return authRegisterViewConfig;
    }

    public void setAuthRegisterViewConfig(AuthRegisterViewConfig authRegisterViewConfig) {
        this.authRegisterViewConfig = authRegisterViewConfig;
    }

    public AuthUIConfig getAuthUIConfig() {
        return authUIConfig;
    }

    public void setAuthUIConfig(AuthUIConfig authUIConfig) {
        this.authUIConfig = authUIConfig;
    }
}
