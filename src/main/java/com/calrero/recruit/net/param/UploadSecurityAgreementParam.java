/*
 * Holds the agreement-side verification data for contract signing: a scene code, a confirm mode, a
 * string map of linked business info and a list of agreement types. The map and list are kept by
 * reference, so changes the caller makes to them later are seen through this object.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;
import java.util.Map;

/**
 * 合同签署-合同用章行为验证数据，配合UploadSecuritySdkParam共同回传
 */

public class UploadSecurityAgreementParam extends BaseParamBean {
    @Parma
    public String sceneTypeCode;
    @Parma
    public int confirmMode;
    @Parma
    public Map<String,String> linkBusinessInfos;
    @Parma
    public List<String> agreementTypes;

    public UploadSecurityAgreementParam(String sceneTypeCode, int confirmMode,Map<String,String> linkBusinessInfos, List<String> agreementTypes) {
        super();
        this.sceneTypeCode = sceneTypeCode;
        this.confirmMode = confirmMode;
        this.linkBusinessInfos = linkBusinessInfos;
        this.agreementTypes = agreementTypes;
    }
}
