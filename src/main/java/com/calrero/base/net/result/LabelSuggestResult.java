/*
 * A response holding suggested tag strings in a mutable ArrayList.
 */
package com.calrero.base.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.ArrayList;

public class LabelSuggestResult extends BaseResult {

    public Data data;

    public static class Data {
        //   注意 list中的tag已加码 展示需要先解码
        public ArrayList<String> tagList;
    }
}
