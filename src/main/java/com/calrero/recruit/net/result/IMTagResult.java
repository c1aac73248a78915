/*
 * Holds a String-to-String HashMap at data.data; both levels start null.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.HashMap;

/**
 * 获取标签
 **/
public class IMTagResult extends BaseResult {
    public Data data;

    public static class Data {
        public HashMap<String, String> data;
    }
}
