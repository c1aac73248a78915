/*
 * Holds a single url string in data.url and nothing else.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class OnlineH5ActivityResult extends BaseResult {

    public Data data;

    public static class Data {
        public String url;
    }

}
