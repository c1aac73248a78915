/*
 * Variant of CompleteApplyWishSaveParam that redeclares most of its fields. In Java these new
 * fields hide the parent's same-named ones, so values set through a B reference land in B's
 * copies. Its check also demands an industries list, and jobtitle's ValidationAnt order becomes 0.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.validator.annotation.ValidationAnt;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

import java.util.List;

/**
 * 完善简历求职意向保存 B 分支用户
 */
public class CompleteApplyWishSaveParamB extends CompleteApplyWishSaveParam {

    @Parma
    public String workStatusCode;

    @ValidationAnt(key = "resume_expectedJobtitle", order = 0)
    @Parma
    public String jobtitle;

    @ValidationAnt(key = "resume_expectedLocation", order = 2)
    @Parma
    public String dq;

    @Parma
    public List<String> industries;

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
    public List<String> matchedCodes;

    @Override
    public boolean isParamValid() {
        // Fails when industries is reported empty by ListUtils.isEmpty or when any listed text or
        // salary value is missing. The inherited id and labels are not checked.
        return !(ListUtils.isEmpty(industries) || TextUtils.isEmpty(jobtitle) || TextUtils.isEmpty(workStatusCode)
                || TextUtils.isEmpty(dq)
                || (wantSalaryLow == null) || (wantSalaryHigh == null)
                || (wantSalaryMonths == null));
    }
}
