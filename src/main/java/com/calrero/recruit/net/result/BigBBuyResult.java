/*
 * Purchase check for one resource type: a remaining count, a count still to pay, a recharge flag
 * and a purchase URL.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class BigBBuyResult extends BaseResult {

    /**
     * errNo : 0
     * errMsg :
     * data : {"resourceType":1,"leftCnt":1,"needPayCnt":1,"needRecharge":true,"buyUrl":""}
     */

    public Data data;

    public static class Data{
        /**
         * resourceType : 1
         * leftCnt : 1
         * needPayCnt : 1
         * needRecharge : true
         * buyUrl :
         */

        public int resourceType;
        /**
         * In the sample leftCnt and needPayCnt are both 1 while needRecharge is true; this class
         * receives the flag rather than working it out.
         */
        public int leftCnt;
        public int needPayCnt;
        public boolean needRecharge;
        public String buyUrl;
    }

}
