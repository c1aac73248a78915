/*
 * Holds the four annotated String values of a request for an SMS verification code by phone
 * number; the one constructor sets all four.
 */
package com.calrero.passport.net.param.code;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Feature: 通过手机号获取短信验证码
 */
public class TelCodeParam extends BaseParamBean {

    @Parma
    public String scene;
    @Parma
    public String tel;
    @Parma
    public String code;
    @Parma
    public String args;

    public TelCodeParam(String scene, String tel, String code, String args) {
        this.scene = scene;
        this.tel = tel;
        this.code = code;
        this.args = args;
    }

    @Override
    public String toString() {
        // Lists all four fields in declaration order, quoted, so tel and code appear as given; a
        // null field prints as 'null'.
        return "TelCodeParam{" +
                "scene='" + scene + '\'' +
                ", tel='" + tel + '\'' +
                ", code='" + code + '\'' +
                ", args='" + args + '\'' +
                '}';
    }
}
