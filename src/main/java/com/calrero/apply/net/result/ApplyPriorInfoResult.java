/*
 * Wraps an ApplyPriorData in a private field that is exposed only through getData.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ApplyPriorInfoResult extends BaseResult {
    private ApplyPriorData data;

    public ApplyPriorData getData() {
        return data;
    }
}
