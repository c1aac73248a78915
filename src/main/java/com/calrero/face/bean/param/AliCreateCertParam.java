package com.calrero.face.bean.param;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Lets the server confirm an Ali verification of this person by its certify id.
 */
public class AliCreateCertParam extends FaceBaseParamBean {

    @Parma
    public String name;

    @Parma
    public String idNo;

    @Parma
    public String certifyId;

    public AliCreateCertParam(String tenantId, String appId, String appVersion, String name, String idNo, String certifyId) {
        super(tenantId, appId, appVersion);
        this.name = name;
        this.idNo = idNo;
        this.certifyId = certifyId;
    }
}
