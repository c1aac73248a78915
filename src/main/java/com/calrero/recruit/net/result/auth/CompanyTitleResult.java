/*
 * Result carrying a single company name in data.compName.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CompanyTitleResult extends BaseResult {
    public Data data;

    public class Data {
        public String compName;
    }
}
