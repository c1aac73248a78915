/*
 * Holds the single annotated token for a login without credentials; the constructor sets it and
 * toString prints it.
 */
package com.calrero.passport.net.param.login;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Feature: 免登录
 */
public class AutoLoginParam extends BaseParamBean {

    @Parma
    public String token;

    public AutoLoginParam(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Prints the token in full, quoted; a null token prints as 'null'.
        return "AutoLoginParam{" +
                "token='" + token + '\'' +
                '}';
    }
}
