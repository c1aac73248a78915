/*
 * Holds a description string and an int status under data.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class BindStatusResult extends BaseResult {

    public Data data;

    public static class Data {
        public String descr;
        public int status;
    }

}
