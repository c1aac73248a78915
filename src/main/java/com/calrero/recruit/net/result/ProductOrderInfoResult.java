/*
 * Holds order identifiers for a product purchase: the order id, trace code, order type and
 * recharge scene, all as strings.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ProductOrderInfoResult extends BaseResult {
    public ProductPayInfo data;

    /**
     * Shares its simple name with ProductPayInfoResult.ProductPayInfo but is a separate type with
     * different fields, so imports must name the outer class.
     */
    public static class ProductPayInfo {
        public String orderId;
        public String traceCode;
        public String orderType;
        public String rechargeScene;
    }
}
