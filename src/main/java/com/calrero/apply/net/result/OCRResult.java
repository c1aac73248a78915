/*
 * Holds a list of strings in data.result. Data is a non-static inner class, so creating one in
 * code needs an enclosing OCRResult.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class OCRResult extends BaseResult {
    public class Data {
        public List<String> result;
    }

    public Data data;
}
