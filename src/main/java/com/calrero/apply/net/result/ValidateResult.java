/*
 * data wraps one int, ctfStatus. The sample shows -1, but a missing value reads as 0.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ValidateResult extends BaseResult{
    /**
     * data : {"ctfStatus":-1}
     */

    public ValidateResult.ValidateData data;

    public class ValidateData{
        /**
         * ctfStatus : -1
         */

        public int ctfStatus;
    }
}
