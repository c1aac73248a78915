/*
 * Response whose data carries a single int resultData, 10 in the sample; as a primitive it reads 0
 * until assigned.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ArtificialVideoReCheckBeforeVideoResult extends BaseResult {

    /**
     * err :
     * errNo : 0
     * data : {"resultData":10}
     */

    public Data data;

    public static class Data {
        /**
         * resultData : 10
         */

        public int resultData;
    }
}
