/*
 * Result carrying a list of company names in data.comps.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CompanyNameResult extends BaseResult {

    public Data data;

    public class Data {
        public List<String> comps;
    }
}
