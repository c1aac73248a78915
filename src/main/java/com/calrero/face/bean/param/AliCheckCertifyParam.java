package com.calrero.face.bean.param;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Asks the server for an Ali certify id for a face check on this device.
 */
public class AliCheckCertifyParam extends FaceBaseParamBean {

    @Parma
    public String metaInfo;

    public AliCheckCertifyParam(String tenantId, String appId, String appVersion, String metaInfo) {
        super(tenantId, appId, appVersion);
        this.metaInfo = metaInfo;
    }
}
