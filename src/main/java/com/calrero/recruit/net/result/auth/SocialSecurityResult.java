/*
 * Result carrying one date string, showDate, for social security display.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class SocialSecurityResult extends BaseResult {

    public Data data;

    public static class Data {
        public String showDate;
    }
}
