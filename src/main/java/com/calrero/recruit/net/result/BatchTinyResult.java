/*
 * Filter options for batch invitation and light screening. It holds lists of options for salary,
 * work years, school grade, graduation, hope type and education level, plus an age range,
 * sensitive words and an rscan value. Most lists reuse NameCodeModel entries, and salary entries
 * add numeric bounds.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * Exp  : 批量邀请 和 轻量级筛选
 */

public class BatchTinyResult extends BaseResult {

    /**
     * data : {"rscan":3990,"salaryRanges":[{"name":"不限","salaryLow":0,"code":-1,"salaryHigh":0},{"name":"3000以下","salaryLow":0,"code":-1,"salaryHigh":3},{"name":"3000-5000","salaryLow":3,"code":-1,"salaryHigh":5},{"name":"5000-8000","salaryLow":5,"code":-1,"salaryHigh":8},{"name":"8000-10000","salaryLow":8,"code":-1,"salaryHigh":10},{"name":"10000-15000","salaryLow":10,"code":-1,"salaryHigh":15},{"name":"15000-20000","salaryLow":15,"code":-1,"salaryHigh":20},{"name":"20000-40000","salaryLow":20,"code":-1,"salaryHigh":40},{"name":"40000以上","salaryLow":40,"code":-1,"salaryHigh":0}],"ageRange":{"ageHigh":40,"beyondAgeHigh":0,"ageLow":40},"workYearRanges":[{"name":"不限","code":-1},{"name":"1-2年","code":1},{"name":"2-3年","code":2},{"name":"3-5年","code":3},{"name":"5-10年","code":5},{"name":"10年以上","code":10}],"schoolGrades":[{"name":"211院校","code":0},{"name":"985院校","code":1}],"graduateRanges":[{"name":"一年以内","code":1},{"name":"一到两年","code":2},{"name":"两到三年","code":3},{"name":"三到五年","code":5},{"name":"五年以上","code":10}],"usercHopes":[{"name":"全职","code":0},{"name":"兼职","code":1},{"name":"兼职网申","code":2}],"jobDescSensitiveWord":[],"studentUsercHopes":[{"name":"实习","code":0},{"name":"兼职","code":1},{"name":"兼职网申","code":2}],"eduLevels":[{"name":"不限","code":-1},{"name":"中专","code":2},{"name":"中学","code":1},{"name":"大专","code":3},{"name":"本科","code":4},{"name":"硕士","code":5},{"name":"博士后","code":6},{"name":"博士","code":7}]}
     * err :
     * errNo : 0
     */

    public Data data;

    /**
     * Option lists such as workYearRanges start with a 不限 entry whose code is -1 in the sample.
     * That entry comes before the real codes 1, 2, 3, 5 and 10.
     */
    public static class Data {
        /**
         * rscan : 3990
         * salaryRanges : [{"name":"不限","salaryLow":0,"code":-1,"salaryHigh":0},{"name":"3000以下","salaryLow":0,"code":-1,"salaryHigh":3},{"name":"3000-5000","salaryLow":3,"code":-1,"salaryHigh":5},{"name":"5000-8000","salaryLow":5,"code":-1,"salaryHigh":8},{"name":"8000-10000","salaryLow":8,"code":-1,"salaryHigh":10},{"name":"10000-15000","salaryLow":10,"code":-1,"salaryHigh":15},{"name":"15000-20000","salaryLow":15,"code":-1,"salaryHigh":20},{"name":"20000-40000","salaryLow":20,"code":-1,"salaryHigh":40},{"name":"40000以上","salaryLow":40,"code":-1,"salaryHigh":0}]
         * ageRange : {"ageHigh":40,"beyondAgeHigh":0,"ageLow":40}
         * workYearRanges : [{"name":"不限","code":-1},{"name":"1-2年","code":1},{"name":"2-3年","code":2},{"name":"3-5年","code":3},{"name":"5-10年","code":5},{"name":"10年以上","code":10}]
         * schoolGrades : [{"name":"211院校","code":0},{"name":"985院校","code":1}]
         * graduateRanges : [{"name":"一年以内","code":1},{"name":"一到两年","code":2},{"name":"两到三年","code":3},{"name":"三到五年","code":5},{"name":"五年以上","code":10}]
         * usercHopes : [{"name":"全职","code":0},{"name":"兼职","code":1},{"name":"兼职网申","code":2}]
         * jobDescSensitiveWord : []
         * studentUsercHopes : [{"name":"实习","code":0},{"name":"兼职","code":1},{"name":"兼职网申","code":2}]
         * eduLevels : [{"name":"不限","code":-1},{"name":"中专","code":2},{"name":"中学","code":1},{"name":"大专","code":3},{"name":"本科","code":4},{"name":"硕士","code":5},{"name":"博士后","code":6},{"name":"博士","code":7}]
         */

        public String rscan;
        public AgeRangeForm ageRange;
        public List<NameCodeModel> workYearRanges;
        public List<NameCodeModel> schoolGrades;
        public List<NameCodeModel> graduateRanges;
        public List<NameCodeModel> usercHopes;
        /**
         * These are plain strings rather than name-code pairs, and the sample list is empty.
         */
        public List<String> jobDescSensitiveWord;
        /**
         * Same shape as usercHopes; in the sample the first option is 实习 instead of 全职, and both
         * have code 0.
         */
        public List<NameCodeModel> studentUsercHopes;
        /**
         * In the sample, codes do not follow list order: 中专 has code 2 while 中学, which comes after
         * it, has code 1. The code identifies an entry, not its position.
         */
        public List<NameCodeModel> eduLevels;
        /**
         * 期望薪资
         */
        public List<SalaryRangeForm> salaryRanges;
    }

    /**
     * Adds integer bounds to a NameCodeModel entry. In the sample, 3000-5000 has salaryLow 3 and
     * salaryHigh 5, so the bounds count thousands. Both 不限 and 40000以上 have salaryHigh 0.
     */
    public static class SalaryRangeForm extends NameCodeModel {
        public int salaryHigh;
        public int salaryLow;
    }

    /**
     * All three bounds are primitive ints, so any bound never assigned reads 0; the sample has
     * ageLow and ageHigh both 40 and beyondAgeHigh 0.
     */
    public static class AgeRangeForm {
        public int ageHigh;
        public int beyondAgeHigh;
        public int ageLow;
    }
}
