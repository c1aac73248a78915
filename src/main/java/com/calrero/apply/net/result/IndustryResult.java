/*
 * Holds plain title strings in data.titles, with no codes attached.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class IndustryResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<String> titles;
    }

}
