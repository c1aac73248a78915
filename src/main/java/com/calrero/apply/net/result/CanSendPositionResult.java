/*
 * Data declares no fields, so data is either null or an empty object.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CanSendPositionResult extends BaseResult {

    public Data data;

    public static class Data {
    }

}
