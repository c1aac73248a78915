/*
 * Holds the order ID, merchant, app ID, signature data and extra info of one payment body, exposed
 * both as public fields and through plain getters.
 */
package com.calrero.pay.request;

public class JDPayResult {
    public String orderId;
    public String merchant;
    public String appId;
    public String signData;
    public String extraInfo;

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

}
