/*
 * Holds a string-to-string map, abData, as the whole response payload.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.HashMap;

public class TestingResult extends BaseResult {
    public Data data;

    public static class Data{
        public HashMap<String,String> abData;
    }
}
