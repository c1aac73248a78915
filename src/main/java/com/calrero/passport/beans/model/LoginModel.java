/*
 * Carries a business id with access and code strings; the constructor sets only these, so
 * getUserCategory returns 0 and getBackUrl returns null for an object built here.
 */
package com.calrero.passport.beans.model;

/**
 * <p>描述：第三方登录扩展参数类</p>
 */
public class LoginModel extends BusinessIdModel {

    private String access;
    private String code;
    private int userCategory;
    private String backUrl;

    public LoginModel(String bizId, String access, String code) {
        super(bizId);
        this.access = access;
        this.code = code;
    }

    public String getAccess() {
        return access;
    }

    public String getCode() {
        return code;
    }

    public int getUserCategory() {
        return userCategory;
    }

    public String getBackUrl() {
        return backUrl;
    }
}
