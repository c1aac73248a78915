/*
 * Holds the forced email change parameters: one public email field marked @Parma. The constructor
 * sets it, and toString prints it quoted, with null shown as 'null'.
 */
package com.calrero.passport.net.param.code;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Feature: 强制修改邮箱
 */
public class ForceUpdateEmailParam extends BaseParamBean {

    @Parma
    public String email;

    public ForceUpdateEmailParam(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return "ForceUpdateEmailParam{" +
                "email='" + email + '\'' +
                '}';
    }
}
