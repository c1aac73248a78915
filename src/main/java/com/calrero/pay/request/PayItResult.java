/*
 * Maps a pay-it server response. data carries the order number and one typed body for each of the
 * wxpay, cmbpay, alipay and jdPay channels.
 */
package com.calrero.pay.request;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class PayItResult extends BaseResult {
    public Data data;

    public static class Data {
        public String orderNo;
        public WeChatPayResult wxpayBody;
        public CmbPayResult cmbpayBody;
        public AliPayResult alipayBody;
        public JDPayResult jdPayBody;
    }

}
