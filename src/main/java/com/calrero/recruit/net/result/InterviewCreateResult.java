/*
 * Holds one long interviewId, which reads 0 when never assigned.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class InterviewCreateResult extends BaseResult {

    public Data data;

    public static class Data {
        public long interviewId;
    }
}
