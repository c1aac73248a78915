/*
 * Result type whose data wraps a single CompanyDetailInfoBean in the field compPageDto4cpc.
 */
package com.calrero.company.net.result;

import com.calrero.company.bean.CompanyDetailInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CompanyInfoResult extends BaseResult {

    public Data data;

    public static class Data {

        public CompanyDetailInfoBean compPageDto4cpc;

    }
}
