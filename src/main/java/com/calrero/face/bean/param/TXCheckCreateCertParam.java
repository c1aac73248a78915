package com.calrero.face.bean.param;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Lets the server confirm a Tencent face check by its order number.
 */
public class TXCheckCreateCertParam extends FaceBaseParamBean {

    @Parma
    public String orderNo;

    public TXCheckCreateCertParam(String tenantId, String appId, String appVersion, String orderNo) {
        super(tenantId, appId, appVersion);
        this.orderNo = orderNo;
    }
}
