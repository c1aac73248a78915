/*
 * Holds the code for a QR-code scan login, plus an optional ext value, in fields marked @Parma.
 */
package com.calrero.passport.net.param.qrcode;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Feature: 二维码扫描登录
 */
public  class QRCodeParam extends BaseParamBean {

    @Parma
    public String code;

    @Parma
    public String ext;

    /**
     * With this constructor ext stays null, and toString prints it as 'null'.
     */
    public QRCodeParam(String code){
        this.code = code;
    }

    public QRCodeParam(String code, String ext){
        this.code = code;
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "QRCodeParam{" +
                "code='" + code + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
