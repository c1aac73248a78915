/*
 * Lists work-year questionnaire options, each a description string with integer lower and upper
 * bounds.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class WorkYearInfoAllRequirementResult extends BaseResult{
    public Data data;

    public static class Data {
        public List<RequirementForm> workYearList;
    }

    public static class RequirementForm {
        /**
         * 工作年限问卷选项 如: 1-3年
         */
        public String workYearDesc;
        /**
         * 工作年限区间上限和下限
         */
        public int workYearHigh;
        /**
         * The bounds are plain ints, and nothing here checks that workYearLow is at most
         * workYearHigh.
         */
        public int workYearLow;
    }

}
