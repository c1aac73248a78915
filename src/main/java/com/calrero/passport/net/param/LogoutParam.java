/*
 * Holds the logout request parameters: one public token field marked @Parma for the HTTP client
 * bean. The constructor sets it, and toString prints it quoted.
 */
package com.calrero.passport.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Feature: 退出登录
 */
public class LogoutParam extends BaseParamBean {

    @Parma
    public String token;

    public LogoutParam(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "LogoutParam{" +
                "token='" + token + '\'' +
                '}';
    }
}
