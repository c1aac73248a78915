/*
 * Response type extending BaseResult, with a nested data object holding two string fields, c and
 * v.
 */
package com.calrero.apply.model;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class JSResult extends BaseResult {
    public Data data;

    public static class Data {
        public String c;
        public String v;
    }
}
