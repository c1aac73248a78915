/*
 * Gathers the values saved when completing a resume's job wish: a job title, dq, a salary range
 * with a month count, a work status, and optional label, industry and code lists. Five of these
 * fields carry ValidationAnt keys in order 1 to 5. isParamValid requires the three text fields and
 * the three salary numbers, while id, labels, industries and matchedCodes may be absent.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.base.validator.annotation.ValidationAnt;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

/**
 * 完善简历求职意向保存
 */
public class CompleteApplyWishSaveParam extends BaseParam {

    @Parma
    public Long id;

    @Parma
    public String workStatusCode;

    @ValidationAnt(key = "resume_expectedJobtitle", order = 1)
    @Parma
    public String jobtitle;

    @ValidationAnt(key = "resume_expectedLocation", order = 2)
    @Parma
    public String dq;

    @ValidationAnt(key = "resume_wantSalaryLow", order = 3)
    @Parma
    public Integer wantSalaryLow;

    @ValidationAnt(key = "resume_wantSalaryHigh", order = 4)
    @Parma
    public Integer wantSalaryHigh;

    @ValidationAnt(key = "resume_wantSalaryMonths", order = 5)
    @Parma
    public Integer wantSalaryMonths;

    @Parma
    public List<String> labels;

    @Parma
    public List<String> industries;

    @Parma
    public List<String> matchedCodes;


    @Override
    public boolean isParamValid() {
        // Any one missing value fails the check; for example, wantSalaryMonths null with all else
        // set gives false. workStatusCode is required here even though it carries no ValidationAnt
        // tag.
        return !(TextUtils.isEmpty(jobtitle) || TextUtils.isEmpty(workStatusCode) || TextUtils.isEmpty(dq)
                || (wantSalaryLow == null) || (wantSalaryHigh == null)
                || (wantSalaryMonths == null));
    }
}
