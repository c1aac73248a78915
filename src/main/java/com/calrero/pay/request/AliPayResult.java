/*
 * Holds the app ID and order info strings of one payment body, with plain getters.
 */
package com.calrero.pay.request;

public class AliPayResult {
    public String appId;
    public String orderInfo;

    public String getAppId() {
        return appId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

}
