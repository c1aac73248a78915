/*
 * Carries a password login request: the business id goes to the parent, and the constructor's
 * userName is stored as loginName alongside pwd.
 */
package com.calrero.passport.beans.model;

/**
 * <p>描述：登录参数（包括登录用户名密码、登录业务来源、回调地址）</p>
 */
public class AccountLoginModel extends BusinessIdModel {

    private String loginName;
    private String pwd;
    private String backUrl;

    public AccountLoginModel(String bizId, String userName, String pwd) {
        super(bizId);
        this.loginName = userName;
        this.pwd = pwd;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPwd() {
        return pwd;
    }

    public String getBackUrl() {
        return backUrl;
    }
}
