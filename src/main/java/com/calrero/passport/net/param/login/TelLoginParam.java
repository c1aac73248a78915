/*
 * Holds the annotated phone number, SMS code, urlref, business type and loginbox for an SMS-code
 * login; the constructor sets all five in field order.
 */
package com.calrero.passport.net.param.login;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Feature: 短信登录
 */
public class TelLoginParam extends BaseParamBean {

    @Parma
    public String tel;
    @Parma
    public String code;
    @Parma
    public String urlref;
    /**
     * An int, like QuickLoginParam's busType and unlike the String busType in AccountLoginParam.
     */
    @Parma
    public int busType;
    @Parma
    public String loginbox;

    public TelLoginParam(String tel, String code, String urlref, int busType, String loginbox) {
        this.tel = tel;
        this.code = code;
        this.urlref = urlref;
        this.busType = busType;
        this.loginbox = loginbox;
    }

    @Override
    public String toString() {
        // Prints every field, the phone number and SMS code included; busType is unquoted as a
        // number and null Strings print as 'null'.
        return "TelLoginParam{" +
                "tel='" + tel + '\'' +
                ", code='" + code + '\'' +
                ", urlref='" + urlref + '\'' +
                ", busType=" + busType +
                ", loginbox='" + loginbox + '\'' +
                '}';
    }
}
