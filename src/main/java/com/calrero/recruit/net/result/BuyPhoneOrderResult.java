/*
 * Order response with traceCode, orderId and rechargeScene, all typed as Strings even where the
 * sample values are digits such as 1234.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class BuyPhoneOrderResult extends BaseResult {
    /**
     * data : {"traceCode":"1234","orderId":"1234","rechargeScene":"1234"}
     * errMsg :
     * errNo : 0
     */

    public Data data;

    public static class Data {
        /**
         * traceCode : 1234
         * orderId : 1234
         * rechargeScene : 1234
         */

        public String traceCode;
        public String orderId;
        public String rechargeScene;
    }
}
