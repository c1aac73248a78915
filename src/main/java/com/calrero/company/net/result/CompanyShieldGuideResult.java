/*
 * Result type whose data field is a CompanyShieldGuideInfo itself, with no nested Data class.
 */
package com.calrero.company.net.result;

import com.calrero.company.bean.CompanyShieldGuideInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CompanyShieldGuideResult extends BaseResult {

    public CompanyShieldGuideInfo data;
}
