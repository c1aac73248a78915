/*
 * Carries the outcome of an email check under data: a boolean result and a subtitle to show with
 * it.
 */
package com.calrero.recruit.net.result.recheck;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class BDEmailCheckReaultVoResult extends BaseResult {

    public Data data;

    public class Data {
        public String subTitle;
        public boolean result;
    }
}
