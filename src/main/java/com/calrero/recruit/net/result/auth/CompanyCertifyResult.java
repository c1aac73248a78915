/*
 * Result whose payload is a CompanyCertifyBean from the parent result package.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.recruit.net.result.CompanyCertifyBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CompanyCertifyResult extends BaseResult {

    public CompanyCertifyBean data;
}
