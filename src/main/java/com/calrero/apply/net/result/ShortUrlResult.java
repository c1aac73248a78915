/*
 * data wraps one string, oriUrl, which stays null when absent.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ShortUrlResult extends BaseResult {

    public Data data;

    public static class Data {

        public String oriUrl;
    }
}
