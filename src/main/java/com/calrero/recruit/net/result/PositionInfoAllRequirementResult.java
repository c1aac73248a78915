/*
 * Holds a list of job requirement entries. Each entry has a title code and an education code, plus
 * int ranges for monthly salary and work years and a salary month count.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class PositionInfoAllRequirementResult extends BaseResult {
    public Data data;

    public static class Data{
        public List<RequirementForm> list;
    }

    public static class RequirementForm{

        public String jobTitleCode;
        public String eduLevelCode;
        public int salaryMonth;
        /**
         * Each low and high bound is a separate int, and nothing here checks that low is at most
         * high.
         */
        public int monthSalaryLow;
        public int monthSalaryHigh;
        public int workYearLow;
        public int workYearHigh;
    }
}
