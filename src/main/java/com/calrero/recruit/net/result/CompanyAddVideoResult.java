/*
 * Response whose data is a single CompanyVideoInfo, with no wrapper class around it.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.CompanyVideoInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CompanyAddVideoResult extends BaseResult {

    public CompanyVideoInfo data;
}
