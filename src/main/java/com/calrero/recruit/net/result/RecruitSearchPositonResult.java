/*
 * Holds a job search result: a default area code and name, plus a list of matching jobs. Each job
 * has ids and names, company and area, title and job codes, area models, salary as both text and
 * ints, and work year and education in name and code form.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class RecruitSearchPositonResult extends BaseResult {

    public Data data;

    public static class Data{
        public DqConst defaultDqConst;
        public List<SearchData> jobList;
    }

    public static class DqConst{
        public String code;
        public String name;
    }

    public static class SearchData{
        public long jobId;
        public String jobName;
        public String compName;
        public String compAddr;
        public String dqName;
        public String dqNameDesc;
        public List<String> jobTitleNames;
        public List<String> jobCodes;
        /**
         * dqs holds NameCodeModel entries beside the flat dqName and dqNameDesc strings. Nothing
         * here keeps them in sync.
         */
        public List<NameCodeModel> dqs;
        public String salaryDesc;
        public int salaryMonth;
        /**
         * salaryDesc is separate text. salaryLow, salaryHigh and salaryMonth are raw ints and are
         * not derived from it here.
         */
        public int salaryLow;
        public int salaryHigh;
        public String workYearDesc;
        public String jobKind;
        public String jobKindCode;
        public String eduName;
        public String eduLevelName;
        public String eduLevelCode;
        public String requiredWorkYearCode;
        public String requiredWorkYear;
    }
}
