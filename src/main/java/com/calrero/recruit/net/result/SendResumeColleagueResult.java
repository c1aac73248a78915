/*
 * Holds an int chatType and a string oppositeImId as the response data.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class SendResumeColleagueResult extends BaseResult {

    public Data data;

    public static class Data {
        public int chatType;
        public String oppositeImId;
    }

}
