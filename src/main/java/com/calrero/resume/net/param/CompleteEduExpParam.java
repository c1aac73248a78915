/*
 * Holds one education record: school, degree code, major, and start and end year and month, each
 * tagged with a ValidationAnt key and an order from 0 to 6. isParamValid needs all seven strings
 * to be non-empty.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.base.validator.annotation.ValidationAnt;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 完善简历教育经历保存
 */
public class CompleteEduExpParam extends BaseParam {

    @ValidationAnt(key = "resume_eduExpSchool", order = 0)
    @Parma
    public String eduSchool;

    @ValidationAnt(key = "resume_eduExpDegree", order = 1)
    @Parma
    public String eduDegreeCode;

    @ValidationAnt(key = "resume_eduExpMajor", order = 2)
    @Parma
    public String major;

    @ValidationAnt(key = "resume_eduExpStartDate", order = 3)
    @Parma
    public String eduStartYear;

    /**
     * The start year and month share the start-date key, just as the end year and month share the
     * end-date key, so each pair differs only in order.
     */
    @ValidationAnt(key = "resume_eduExpStartDate", order = 4)
    @Parma
    public String eduStartMonth;

    @ValidationAnt(key = "resume_eduExpEndDate", order = 5)
    @Parma
    public String eduEndYear;

    @ValidationAnt(key = "resume_eduExpEndDate", order = 6)
    @Parma
    public String eduEndMonth;

    /**
     * eduTZ starts true and plays no part in the validity check.
     */
    @Parma
    public boolean eduTZ = true;

    @Override
    public boolean isParamValid() {
        return !(TextUtils.isEmpty(eduSchool) || TextUtils.isEmpty(major) || TextUtils.isEmpty(eduDegreeCode)
                || TextUtils.isEmpty(eduStartYear) || TextUtils.isEmpty(eduStartMonth)
                || TextUtils.isEmpty(eduEndYear) || TextUtils.isEmpty(eduEndMonth));
    }
}
