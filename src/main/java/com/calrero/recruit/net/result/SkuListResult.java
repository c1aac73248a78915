/*
 * Lists recharge SKUs, each with an int productType and an int payPrice, alongside an int
 * selectIndex into skuList.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class SkuListResult extends BaseResult{
    public Data data;

    public static class Data {
        public int selectIndex;
        public List<RechargeSkuForm> skuList;
    }

    public static class RechargeSkuForm {
        public int productType;
        public int payPrice;
    }

}
