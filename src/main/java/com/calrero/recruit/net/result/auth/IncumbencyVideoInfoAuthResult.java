/*
 * Result carrying a single integer resultData for incumbency video authentication.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class IncumbencyVideoInfoAuthResult extends BaseResult {
    public Data data;

    public static class Data {

        public int resultData;

    }
}
