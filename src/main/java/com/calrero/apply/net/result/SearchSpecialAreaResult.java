/*
 * data wraps one list of plain strings named sareas.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class SearchSpecialAreaResult extends BaseResult {

    public Data data;
    public static class Data {
        public List<String> sareas;
    }

}
