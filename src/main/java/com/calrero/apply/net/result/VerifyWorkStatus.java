/*
 * data is private and has no setter, so code outside the class can read it only through getData.
 */
package com.calrero.apply.net.result;

import com.calrero.base.bean.VerifyWorkStatusData;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class VerifyWorkStatus extends BaseResult {
    private VerifyWorkStatusData data;

    public VerifyWorkStatusData getData() {
        return data;
    }

}
