/*
 * Plain holder of the seven WeChat prepay fields read from the pay response. Each getter returns
 * its public field unchanged.
 */
package com.calrero.pay.request;

/**
 * WeChat prepay payload from the pay response, the fields the WeChat pay request needs.
 */
public class WeChatPayResult {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String timeStamp;
    public String noncestr;
    public String sign;
    public String packageValue;

    /**
     * Nothing here sets or checks the values, so any getter may return null if the response lacked
     * that field.
     */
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

}
