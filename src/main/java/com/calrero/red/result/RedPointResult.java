package com.calrero.red.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.HashMap;

/**
 * Red-point counts of a connection/"my" request.
 */
public class RedPointResult extends BaseResult {

    public Data data;

    public static class Data {
        /** unread count by message type */
        public HashMap<String, Integer> counts;
    }
}
