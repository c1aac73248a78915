/*
 * Holds the SDK-side verification data for contract signing: a memo and a string map of popup
 * content. The map is stored by reference, not copied.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.Map;

/**
 * 合同签署-sdk行为验证数据，配合UploadSecurityAgreementParam共同回传
 */

public class UploadSecuritySdkParam extends BaseParamBean {

    @Parma
    public String memo;
    @Parma
    public Map<String, String> popupContent;

    public UploadSecuritySdkParam(String memo, Map<String,String> popupContent) {
        super();
        this.memo = memo;
        this.popupContent = popupContent;
    }
}
