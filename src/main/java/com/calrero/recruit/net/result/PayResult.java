/*
 * Carries a payment response. data holds an order's product key, signature, description, business
 * order id, time string and an int amount, with no logic attached.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class PayResult extends BaseResult {
    public PayData data;

    public static class PayData{
        public String prodKey;
        public String sign;
        public String orderDesc;
        public String businessOrderId;
        public String currentTime;
        public int orderMoney;
    }
}
