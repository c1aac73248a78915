/*
 * Carries one auth result from the SDK. The code, message, request code, token and vendor name are
 * each set through a setter. Only the token can be read back, as LoginProviderImpl's quick login
 * does.
 */
package com.calrero.passport.beans.model;

/**
 * 描述：一键登录鉴权结果，由 SDK 的 token 结果转换而来
 */
public class QuickLoginAuthData {

    private String code;
    private String msg;
    private int requestCode;
    private String token;
    private String vendorName;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getToken() {
        return token;
    }
}
