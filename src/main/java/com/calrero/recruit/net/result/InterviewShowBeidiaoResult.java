/*
 * Wraps one boolean, backgroundInvestigation, which reads false when data exists but never set it.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class InterviewShowBeidiaoResult extends BaseResult {

    public Data data;

    public static class Data{
        public boolean backgroundInvestigation;
    }
}
