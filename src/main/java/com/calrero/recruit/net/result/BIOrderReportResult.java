/*
 * Response carrying a single report URL string under data.reportUrl.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class BIOrderReportResult extends BaseResult {

    public Data data;

    public static class Data{
        public String reportUrl;
    }

}
