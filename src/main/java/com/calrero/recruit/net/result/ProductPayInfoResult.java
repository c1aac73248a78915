/*
 * Holds payment info for a resource. It has descriptive texts, a list of title and description
 * rows, a consume type, int coin counts for the price and the balance, and a flag for whether
 * recharge is required.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ProductPayInfoResult extends BaseResult {
    public ProductPayInfo data;

    public static class ProductPayInfo {
        public String traceCode;
        public String rechargeScene;
        public String icon;
        public String dynamicData;
        public String resourceName;
        public String consumeDesc;
        public String btnDesc;
        public int consumeType;
        public List<ContentForm> contentList;
        /**
         * isRechargeRequired and rechargeNums are kept exactly as given. Nothing here compares
         * payLpCoinCnt against lpCoinCntBalance.
         */
        public boolean isRechargeRequired;
        public int rechargeNums;
        public int payLpCoinCnt;
        public int lpCoinCntBalance;
    }

    public static class ContentForm {
        public String title;
        public String desc;
    }
}
