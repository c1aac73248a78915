/*
 * Wraps one RealCertifyBean as data, with no logic of its own.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class RealCertifyResult extends BaseResult{
    public RealCertifyBean data;
}
