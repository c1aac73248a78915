/*
 * Text recognition result: data.result is a list of strings, inside a Data inner class without
 * static.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class OCRResult extends BaseResult {


    public Data data;
    public class Data {
        public List<String> result;
    }
}
