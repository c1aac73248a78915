/*
 * Holds the phone-binding parameters: tel, code and token, each a public field marked @Parma and
 * set by the constructor in that order. toString lists all three quoted, and a null prints as
 * 'null'.
 */
package com.calrero.passport.net.param.bind;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Feature: 绑定手机号
 */
public class TelBindParam extends BaseParamBean {

    @Parma
    public String tel;
    @Parma
    public String code;
    @Parma
    public String token;

    public TelBindParam(String tel, String code, String token) {
        this.tel = tel;
        this.code = code;
        this.token = token;
    }

    @Override
    public String toString() {
        return "TelBindParam{" +
                "tel='" + tel + '\'' +
                ", code='" + code + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
