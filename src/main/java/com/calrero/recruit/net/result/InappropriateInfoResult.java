/*
 * Holds a list of message strings under data.notFitMsgs, null until assigned.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class InappropriateInfoResult extends BaseResult {


    public Data data;

    public static class Data {
        public List<String> notFitMsgs;
    }
}
