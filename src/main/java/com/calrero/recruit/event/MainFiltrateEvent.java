/*
 * Mutable bundle of filter choices: code and name lists for each category, counts, a source
 * string, and age and salary bounds. There is no constructor, so every list starts null. The
 * defaults are 16 and 60 for the age limits and 999 for salaryHigh, while ageLow, ageHigh and
 * salaryLow start at 0.
 */
package com.calrero.recruit.event;

import com.calrero.recruit.bean.NameCodeModel;

import java.io.Serializable;
import java.util.List;

public class MainFiltrateEvent implements Serializable {
    public int total;
    public int spareCount;

    /**
     * Each code list is paired with a name list, but nothing here keeps their lengths or order
     * matched.
     */
    public List<String> industryCodes;
    public List<String> industryNames;

    public List<String> usercHopeKinds;
    public List<String> usercHopeNames;

    public List<String> workYearCodes;
    public List<String> workYearNames;

    public List<String> graduateRanges;
    public List<String> graduateRangesNames;

    public List<String> graduationDateCodes;
    public List<String> graduationDateNames;

    public List<String> eduLevelCodes;
    public List<String> eduLevelNames;

    public List<String> schoolGrades;
    public List<String> schoolNames;

    public List<String> studentUsercHopes;
    public List<String> studentUsercHopesName;

    public String source;

    /**
     * The float and int age pairs are separate fields, and nothing here keeps them in step.
     */
    public float ageLowFloat;
    public float ageHighFloat;

    public int ageLow;
    public int ageHigh;

    public int mMinAgeLow = 16;
    public int mMaxAgeHigh = 60;
    public int salaryLow;
    public int salaryHigh = 999;

    public List<NameCodeModel> mIndustryCodes;
}
