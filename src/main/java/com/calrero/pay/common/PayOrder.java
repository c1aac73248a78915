/*
 * Describes a payment request independent of channel: the channel, amount, business ids,
 * description, product key, signature, timestamp and extra options. Instances come only from the
 * nested Builder, because the public no-argument constructor always throws. The fields are public
 * and not final, so whoever holds a built order can still change it.
 */
package com.calrero.pay.common;

/**
 * 描述:支付订单主类，支付所有针对该主类
 */
public class PayOrder
{
    public String businessKey;
    public PayType payType;
    public int orderMoney;
    public String businessOrderId;
    public String orderDesc;
    public String prodKey;
    public String sign;
    public String currentTime;
    public ExtModel extModel;
    /**
     * Always throws RuntimeException, which forces callers to go through Builder.
     */
    public PayOrder() {
        throw new RuntimeException("can not init");
    }
    /**
     * Copies every builder field by reference, so the ExtModel object is shared with the builder
     * rather than duplicated.
     */
    private PayOrder(Builder builder) {
        businessKey = builder.businessKey;
        payType = builder.payType;
        orderMoney = builder.orderMoney;
        businessOrderId = builder.businessOrderId;
        orderDesc = builder.orderDesc;
        prodKey = builder.prodKey;
        sign = builder.sign;
        currentTime = builder.currentTime;
        extModel = builder.extModel;
    }

    public static final class Builder
    {
        private String      businessKey;
        private PayType     payType;
        /**
         * Stays 0 when orderMoney() is never called.
         */
        private int         orderMoney;
        private String      businessOrderId;
        private String      orderDesc;
        private String      prodKey;
        private String      sign;
        private String      currentTime;
        /**
         * Starts as an empty ExtModel, so a built order's extModel is non-null unless
         * extModel(null) is passed.
         */
        private ExtModel    extModel = new ExtModel();

        public Builder()
        {

        }
        public Builder businessKey(String businessKey)
        {
            this.businessKey = businessKey;
            return this;
        }
        public Builder payType(PayType payType)
        {
            this.payType = payType;
            return this;
        }

        public Builder orderMoney(int orderMoney)
        {
            this.orderMoney = orderMoney;
            return this;
        }

        public Builder businessOrderId(String businessOrderId)
        {
            this.businessOrderId = businessOrderId;
            return this;
        }

        public Builder orderDesc(String orderDesc)
        {
            this.orderDesc = orderDesc;
            return this;
        }

        public Builder prodKey(String prodKey)
        {
            this.prodKey = prodKey;
            return this;
        }

        public Builder sign(String sign)
        {
            this.sign = sign;
            return this;
        }
        public Builder currentTime(String currentTime)
        {
            this.currentTime = currentTime;
            return this;
        }
        public Builder extModel(ExtModel extModel)
        {
         this.extModel = extModel;
            return this;
        }
        /**
         * Returns a new order on each call. Because extModel is passed by reference, orders built
         * from the same builder share one ExtModel unless extModel() is called in between.
         */
        public PayOrder build() {
            return new PayOrder(this);
        }
    }
}
