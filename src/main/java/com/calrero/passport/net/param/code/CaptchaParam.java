/*
 * Holds the three values sent for an image-captcha request (business id, version and type) in
 * fields marked @Parma, set once by the constructor; toString prints all three.
 */
package com.calrero.passport.net.param.code;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Feature: 获取图像验证码
 */

public class CaptchaParam extends BaseParamBean {

    @Parma
    public String businessId;
    @Parma
    public int version;
    @Parma
    public String type;

    /**
     * Every field is assigned here, so no field is left at its default; a null businessId or type
     * is stored as is.
     */
    public CaptchaParam(String businessId, int version, String type){
        this.businessId = businessId;
        this.version = version;
        this.type = type;
    }

    @Override
    public String toString() {
        return "CaptchaParam{" +
                "businessId='" + businessId + '\'' +
                ", version=" + version +
                ", type='" + type + '\'' +
                '}';
    }
}
