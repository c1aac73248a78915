/*
 * Result of an email check; data.pass says whether the email passed.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CheckEmailResult extends BaseResult {

    public Data data;

    public static class Data {
        public boolean pass;
    }
}
