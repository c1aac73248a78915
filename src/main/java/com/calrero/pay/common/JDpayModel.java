/*
 * Holds the arguments for one JD payment. JDPay.payIt passes orderId, merchant, appId, signData
 * and extraInfo to the SDK's author call. The PayModel identifiers feed the listener callbacks and
 * log calls in JDPayActivity. Because PayModel is Serializable, the model can travel as the
 * "JDPayModel" intent extra.
 */
package com.calrero.pay.common;

public class JDpayModel extends PayModel
{

     String orderId;//*支付交易流水号
     String merchant;//分配给商户的ID
     String appId;
     String signData;//*签名参数
     String extraInfo;

    public String getOrderId() {
        return orderId;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getAppId() {
        return appId;
    }

    public String getSignData() {
        return signData;
    }

    public String getExtraInfo() {
        return extraInfo;
    }


    /**
     * Private, so instances come only from Builder.build(). The last three assignments fill
     * PayModel's protected fields.
     */
    private JDpayModel(Builder builder) {
        appId = builder.appId;
        merchant = builder.merchant;
        orderId = builder.orderId;
        signData = builder.signData;
        extraInfo = builder.extraInfo;
        this.businessKey = builder.businessKey;
        this.businessOrderId = builder.businessOrderId;
        this.orderNo = builder.orderNo;
    }

    /**
     * Setters store values without checks and return this for chaining. build() can be called with
     * any subset of fields set, leaving the rest null.
     */
    public static final class Builder {
        String appId;
        String signData;
        String extraInfo;
        String merchant;
        String orderId;
        private String businessKey;
        private String businessOrderId;
        private String orderNo;

        public Builder() {
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder signData(String val) {
            signData = val;
            return this;
        }

        public Builder extraInfo(String val) {
            extraInfo = val;
            return this;
        }

        public Builder merchant(String merchant) {
            this.merchant = merchant;
            return this;
        }

        public Builder orderId(String val) {
            orderId = val;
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
        public JDpayModel build() {
            return new JDpayModel(this);
        }
    }
}
