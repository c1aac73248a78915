/*
 * Checkout summary: prices, balance, discount amount and needed recharge are ints in a unit this
 * class does not state, with orderNo as a string and couponId as a long.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class OrderCheckoutInfoResult extends BaseResult {

    public Data data;

    public static class Data {

        public int realPrice;
        public int originalPrice;
        public String orderNo;
        public String discountDesc;
        public long couponId;
        public int balance;
        public int discountAmount;
        public String discountIcon;
        public int needRechargeAmount;

        /**
         * 产品vo的title
         */
        public String productDesc;
    }
}
