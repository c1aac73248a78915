/*
 * Holds the suggested industries for a company, where each entry is an industry name and code pair
 * inside inner, non-static classes.
 */
package com.calrero.base.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CompIndustrySuggestResult extends BaseResult {

    public Data data;

    public class Data {
        public List<CompIndustryDto> suggestResult;
    }

    public class CompIndustryDto {
        public String industryName;
        public String industryCode;
    }
}
