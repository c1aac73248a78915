/*
 * Data read before a job refresh: coin balance, free and paid refresh counts, the number of job
 * cards to refresh and label texts; every count is a primitive int that reads 0 when absent.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class JobRefreshBeforCheckResult extends BaseResult {

    public Data data;

    public static class Data {
        public int lpCoinCnt;//猎币数量

        public int freeRefreshCnt;//可免费刷新次数[周刷新全部]

        /**
         * 职位卡片刷新：刷新数量提示语
         */
        public String activityRefreshDesc;

        /**
         * 职位需要刷新数量
         */
        public int refreshJobCards;

        /**
         * 刷新职位角标描述
         */
        public String cornerMarkDesc;

        //可支付刷新次数[扣猎币]
        public int payCoinCnt;

    }

}
