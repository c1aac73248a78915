/*
 * A response carrying one boolean status for a negative feedback submission.
 */
package com.calrero.base.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class NegativeFeedbackResult extends BaseResult {

    public Data data;

    public static class Data {
        public boolean status;
    }
}
