package com.calrero.face.bean.param;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Asks the server for an Ali certify id for this person and this device's meta info.
 */
public class AliCertifyParam extends FaceBaseParamBean {

    @Parma
    public String name;

    @Parma
    public String idNo;

    @Parma
    public String metaInfo;

    public AliCertifyParam(String tenantId, String appId, String appVersion, String name, String idNo, String metaInfo) {
        super(tenantId, appId, appVersion);
        this.name = name;
        this.idNo = idNo;
        this.metaInfo = metaInfo;
    }
}
