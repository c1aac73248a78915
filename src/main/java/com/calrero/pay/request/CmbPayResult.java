/*
 * Carries one payment body's fields as public strings with read-only getters. Because it
 * implements Serializable and every field is a String, default Java serialization works for it
 * with no extra code.
 */
package com.calrero.pay.request;

import java.io.Serializable;

public class CmbPayResult implements Serializable {
    public String appId;//申请开放平台分配的应用ID
    public String requestData;//接口调用请求数据，具体由各开放接口定义
    public String branchNo;//分行号
    public String merchantNo;//商户
    public String method;//方法名
    /**
     * h5Url and jumpUrl have no description of their own here and are returned unchanged by their
     * getters.
     */
    public String h5Url;
    public String jumpUrl;

    public String getAppId() {
        return appId;
    }

    public String getRequestData() {
        return requestData;
    }

    public String getBranchNo() {
        return branchNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getMethod() {
        return method;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

}
