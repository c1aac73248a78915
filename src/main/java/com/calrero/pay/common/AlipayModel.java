/*
 * Holds the parameters for one Alipay payment: the app id, the payment string and the three
 * PayModel identifiers. A nested Builder collects them and build() copies them into a new model,
 * which exposes getters only.
 */
package com.calrero.pay.common;

public class AlipayModel extends PayModel
{

    private String appId;//*:支付宝APP_ID
    private String orderInfo;//*:支付串
    public String getOrderInfo() {
        return orderInfo;
    }

    /**
     * Private, so build() is the only way to get an instance. Later builder calls reassign the
     * builder's own fields, so they do not change a model that was already built.
     */
    private AlipayModel(Builder builder) {
        appId = builder.appId;
        orderInfo = builder.orderInfo;
        this.businessKey = builder.businessKey;
        this.businessOrderId = builder.businessOrderId;
        this.orderNo = builder.orderNo;
    }
    public static final class Builder {
        private String appId;
        private String orderInfo;
        private String businessKey;
        private String businessOrderId;
        private String orderNo;
        public Builder() {
        }
        public Builder appId(String val) {
            appId = val;
            return this;
        }
        public Builder orderInfo(String val) {
            orderInfo = val;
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
         * Each call returns a separate model, so one builder can be reused; any field that was
         * never set is null.
         */
        public AlipayModel build() {
            return new AlipayModel(this);
        }
    }
}
