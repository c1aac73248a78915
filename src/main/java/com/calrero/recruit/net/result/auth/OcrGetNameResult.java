/*
 * Result of reading a name by OCR: a success flag and the name.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class OcrGetNameResult extends BaseResult {
    public Data data;

    public static class Data {
        public boolean success;
        public String name;
    }
}
