/*
 * Holds the values a WeChat app payment needs: app id, partner id, prepay id, timestamp, nonce
 * string, signature and package value, plus the PayModel identifiers. A Builder gathers them and
 * the private constructor copies them once; the model then exposes getters only. Every value is a
 * String, so numeric ones such as the timestamp are kept as text.
 */
package com.calrero.pay.common;

/**
 * Description: 微信参数
 */
public class WeChatPayModel extends PayModel {
    private String appId;
    private String partnerId;
    private String prepayId;//*;
    private String timeStamp;//*;
    private String noncestr;
    private String sign;
    private String packageValue;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getSign() {
        return sign;
    }

    public String getPackageValue() {
        return packageValue;
    }
    /**
     * Private, so instances come only from Builder.build(). The last three assignments fill
     * PayModel's protected fields.
     */
    private WeChatPayModel(Builder builder) {
        appId = builder.appId;
        partnerId = builder.partnerId;
        noncestr = builder.noncestr;
        sign = builder.sign;
        packageValue = builder.packageValue;
        prepayId = builder.prepayId;
        timeStamp = builder.timeStamp;
        this.businessKey = builder.businessKey;
        this.businessOrderId = builder.businessOrderId;
        this.orderNo = builder.orderNo;
    }
    /**
     * Setters accept any value, including null, and return this for chaining. They can be called
     * in any order, and a repeated call overwrites the earlier value.
     */
    public static final class Builder {
        private String appId;
        /**
         * Unlike the other builder fields, this one is public, so it can also be set directly
         * instead of through partnerId().
         */
        public String partnerId;
        private String prepayId;
        private String timeStamp;
        private String noncestr;
        private String sign;
        private String packageValue;
        private String businessKey;
        private String businessOrderId;
        private String orderNo;

        public Builder() {
        }
        public Builder appId(String val) {
            appId = val;
            return this;
        }
        public Builder partnerId(String val) {
            partnerId = val;
            return this;
        }
        public Builder prepayId(String val) {
            prepayId = val;
            return this;
        }
        public Builder timeStamp(String val) {
            timeStamp = val;
            return this;
        }
        public Builder noncestr(String val) {
            noncestr = val;
            return this;
        }
        public Builder sign(String val) {
            sign = val;
            return this;
        }
        public Builder packageValue(String val) {
            packageValue = val;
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
         * Each call yields a separate model built from the builder's current state; unset values
         * are null.
         */
        public WeChatPayModel build() {
            return new WeChatPayModel(this);
        }
    }
}
