package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Exp  : 企业认证审核
 */

public class AccountPassResult extends BaseResult {

    /**
     * err :
     * errNo : 0
     * data : {"resultData":false}
     */

    public Data data;

    /**
     * Data is a non-static inner class, so an instance needs an enclosing AccountPassResult.
     */
    public class Data {
        /**
         * resultData : false
         */

        public boolean resultData;
    }
}
