/*
 * Response whose Data declares no fields, matching the empty data object in the sample.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class BuyPhoneResult extends BaseResult {
    /**
     * errNo : 0
     * errMsg :
     * data : {}
     */

    public Data data;

    public static class Data {
    }
}
