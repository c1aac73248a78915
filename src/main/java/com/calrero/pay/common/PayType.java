/*
 * Payment methods, each holding the payKind code string that getValue returns for requests.
 */
package com.calrero.pay.common;

/**
 * 支付方式；value 是请求里的 payKind
 */
public enum PayType {
    NONE("0"),
    WECHATPAY("1"),
    ALIPAY("2"),
    CMBPAY("5"),
    JDPAY("18");

    private final String value;

    PayType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
