/*
 * Holds the six annotated String values of an account-and-password login request. The constructor
 * sets all six, and toString builds the log line.
 */
package com.calrero.passport.net.param.login;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Feature: 账密登录
 */
public class AccountLoginParam extends BaseParamBean {

    @Parma
    public String username;
    @Parma
    public String password;
    @Parma
    public String urlref;
    @Parma
    public String busType;
    @Parma
    public String args;
    @Parma
    public String loginbox;

    /**
     * Takes the six values in declaration order and stores them as given, nulls included; nothing
     * is checked or trimmed.
     */
    public AccountLoginParam(String username, String password, String urlref, String busType, String args, String loginbox) {
        this.username = username;
        this.password = password;
        this.urlref = urlref;
        this.busType = busType;
        this.args = args;
        this.loginbox = loginbox;
    }

    /**
     * The password hash is left out of the log text.
     */
    @Override
    public String toString() {
        return "AccountLoginParam{" +
                "username='" + username + '\'' +
                ", urlref='" + urlref + '\'' +
                ", busType='" + busType + '\'' +
                ", args='" + args + '\'' +
                ", loginbox='" + loginbox + '\'' +
                '}';
    }
}
