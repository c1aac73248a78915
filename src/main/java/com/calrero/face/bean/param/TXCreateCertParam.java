package com.calrero.face.bean.param;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Lets the server confirm a Tencent verification of this person by its order number.
 */
public class TXCreateCertParam extends FaceBaseParamBean {

    @Parma
    public String name;

    @Parma
    public String idNo;

    @Parma
    public String orderNo;

    public TXCreateCertParam(String tenantId, String appId, String appVersion, String name, String idNo, String orderNo) {
        super(tenantId, appId, appVersion);
        this.name = name;
        this.idNo = idNo;
        this.orderNo = orderNo;
    }
}
