/*
 * Response of the job-title request; data holds the versioned tree set.
 */
package com.ellaria.function.position.model.position;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class LPNewPositionResult extends BaseResult {
    public LPNewPositionData data;
}
