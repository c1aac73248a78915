package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Exp  : 判断有没有删除众包订单的权限
 */

public class CADResult extends BaseResult {

    /**
     * data : {"result":true}
     * err :
     * errNo : 0
     */

    public Data data;

    /**
     * result true means the crowdsourcing order may be deleted.
     */
    public static class Data {
        /**
         * result : true
         */

        public boolean result;
    }
}
