/*
 * Holds one string, data.encryResId, with no other payload.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class JobWantLabelWindowCheckResult extends BaseResult {

    public Data data;

    public static class Data {
        public String encryResId;
    }

}
