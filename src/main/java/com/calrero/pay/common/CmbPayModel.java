/*
 * Carries the parameters for a payment through the bank channel named in the class comment:
 * request data, method, the H5 and jump URLs, and the branch and merchant numbers, plus the
 * PayModel identifiers. Values are gathered on the nested Builder and copied once by the private
 * constructor. After that the model offers getters only.
 */
package com.calrero.pay.common;

/**
 * Description: 招商模型
 */
public class CmbPayModel extends PayModel
{
    private String appId;//*:招商AppId
    private String requestData;
    private String branchNo;//*:分行号
    private String merchantNo;//*:商户号
    private String method;
    private String h5Url;
    private String jumpUrl;

    public String getAppId() {
        return appId;
    }

    public String getRequestData() {
        return requestData;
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

    /**
     * Private, so Builder.build() is the only way to get an instance. Every builder field is
     * copied, and the last three go into PayModel's protected fields.
     */
    private CmbPayModel(Builder builder) {
        appId = builder.appId;
        requestData = builder.requestData;
        branchNo = builder.branchNo;
        merchantNo = builder.merchantNo;
        method = builder.method;
        h5Url = builder.h5Url;
        jumpUrl = builder.jumpUrl;
        this.businessKey = builder.businessKey;
        this.businessOrderId = builder.businessOrderId;
        this.orderNo = builder.orderNo;
    }
    /**
     * Fluent builder. Each setter stores its argument as given, including null and with no checks,
     * and returns this. Calls can therefore be chained in any order, and a repeated call for the
     * same field overwrites the earlier value.
     */
    public static final class Builder {
        private String appId;
        private String requestData;
        private String branchNo;
        private String merchantNo;
        private String method;
        private String h5Url;
        private String jumpUrl;
        private String businessKey;
        private String businessOrderId;
        private String orderNo;

        public Builder() {
        }
        public Builder appId(String val) {
            appId = val;
            return this;
        }
        public Builder requestData(String val) {
            requestData = val;
            return this;
        }
        public Builder branchNo(String val) {
            branchNo = val;
            return this;
        }
        public Builder merchantNo(String val) {
            merchantNo = val;
            return this;
        }
        public Builder method(String val) {
            method = val;
            return this;
        }
        public Builder h5Url(String val) {
            h5Url = val;
            return this;
        }
        public Builder jumpUrl(String val) {
            jumpUrl = val;
            return this;
        }
        public Builder businessKey(String businessKey) {
            this.businessKey = businessKey;
            return this;
        }
        public Builder businessOrderId(String businessOrderId) {
            this.businessOrderId = businessOrderId;
            return this;
        }
        public Builder orderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }
        /**
         * Creates a fresh model from the builder's current values; any field never set is null in
         * the result.
         */
        public CmbPayModel build() {
            return new CmbPayModel(this);
        }
    }
}
