/*
 * Supplies the option lists for a resume search filter. Most of them are NameCodeModel lists,
 * salaryRanges adds numeric bounds to each entry, ageRange is a single object rather than a list,
 * and studentCode is a lone string.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class SearchConditionResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<NameCodeModel> eduLevels;
        public List<NameCodeModel> workYearRanges;
        public List<NameCodeModel> industries;
        public List<NameCodeModel> usercHopes;
        public List<NameCodeModel> schoolGrades;
        public List<NameCodeModel> graduateYears;
        public List<SalaryRangeForm> salaryRanges;
        public AgeRangeForm ageRange;
        public String studentCode;
    }

    /**
     * Inherits the name/code pair and adds salaryLow and salaryHigh; nothing here checks that low
     * does not exceed high.
     */
    public static class SalaryRangeForm extends NameCodeModel {
        public int salaryLow;
        public int salaryHigh;
    }

    public static class AgeRangeForm {
        public int ageLow;
        public int ageHigh;
        public int beyondAgeHigh;
    }
}
