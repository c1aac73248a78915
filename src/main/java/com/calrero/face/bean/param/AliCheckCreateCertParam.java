package com.calrero.face.bean.param;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Lets the server confirm an Ali face check by its certify id.
 */
public class AliCheckCreateCertParam extends FaceBaseParamBean {

    @Parma
    public String certifyId;

    public AliCheckCreateCertParam(String tenantId, String appId, String appVersion, String certifyId) {
        super(tenantId, appId, appVersion);
        this.certifyId = certifyId;
    }
}
