/*
 * Holds the annotated token, business type and terminal type for a one-tap login; the constructor
 * sets all three together.
 */
package com.calrero.passport.net.param.login;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Feature: 一键登录
 */
public class QuickLoginParam extends BaseParamBean {

    @Parma
    public String token;
    /**
     * busType is an int here, while AccountLoginParam keeps busType as a String, so values are not
     * passed between the two unchanged.
     */
    @Parma
    public int busType;
    @Parma
    public String termType;

    public QuickLoginParam(String token, int busType, String termType) {
        this.token = token;
        this.busType = busType;
        this.termType = termType;
    }

    @Override
    public String toString() {
        // busType has no quotes because it is a number.
        return "QuickLoginParam{" +
                "token='" + token + '\'' +
                ", busType=" + busType +
                ", termType='" + termType + '\'' +
                '}';
    }
}
