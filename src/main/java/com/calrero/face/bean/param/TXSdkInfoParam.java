package com.calrero.face.bean.param;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Asks the server for the Tencent SDK parameters for this person.
 */
public class TXSdkInfoParam extends FaceBaseParamBean {

    @Parma
    public String name;

    @Parma
    public String idNo;

    public TXSdkInfoParam(String tenantId, String appId, String appVersion, String name, String idNo) {
        super(tenantId, appId, appVersion);
        this.name = name;
        this.idNo = idNo;
    }
}
