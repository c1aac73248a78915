/*
 * Holds only an oppositeImId string as the response data.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class SendResumeRPSResult extends BaseResult {
    public Data data;

    public static class Data{
        public String oppositeImId;
    }
}
