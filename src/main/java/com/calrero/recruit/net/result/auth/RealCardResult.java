/*
 * Result carrying the real certificate number in data.certNumberReal.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class RealCardResult extends BaseResult {

    public Data data;

    public static class Data {
        public String certNumberReal;
    }
}
