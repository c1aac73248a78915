/*
 * Response whose data.resultData is a list of reason strings, one string per reason, as in the
 * sample.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * Exp  : 企业认证审核
 */

public class AccountUnPassReasonResult extends BaseResult {

    /**
     * err :
     * errNo : 0
     * data : {"resultData":["原因原因原因","原因原因原因","原因原因原因","原因原因原因","原因原因原因原因原因原因原因原因原因原因"]}
     */

    public Data data;

    /**
     * A non-static inner class, so each Data instance keeps a reference to its enclosing result
     * object.
     */
    public class Data {
        /**
         * resultData : ["原因原因原因","原因原因原因","原因原因原因","原因原因原因","原因原因原因原因原因原因原因原因原因原因"]
         */

        public List<String> resultData;
    }
}
