/*
 * Holds a recheck outcome: a boolean result with a title and subtitle kept beside it.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class RealNameReCheckStatus extends BaseResult {

    public Data data;

    public static class Data {
        public String title;
        public String subTitle;
        public boolean result;
    }
}
