package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CheckPayResult extends BaseResult{

    /**
     * err :
     * errNo : 0
     * data : {"isPaySuc":true}
     */

    /**
     * Mock{
     *     "data": {
     *         "isPaySuc": true
     *     },
     *     "err": "string",
     *     "errNo": "string"
     * }
     */

    public Data data;

    /**
     * isPaySuc true means payment succeeded; the mock sends errNo as a string.
     */
    public static class Data {
        /**
         * isPaySuc : true
         */

        public boolean isPaySuc;
    }
}
