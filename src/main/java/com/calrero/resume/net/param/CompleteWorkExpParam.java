/*
 * Adds company, industry, dates, two titles, salary and labels to the base ids, with ValidationAnt
 * orders 0 to 6 on the seven tagged fields. Validity first needs the base check on resId to pass,
 * then five non-empty strings.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.validator.annotation.ValidationAnt;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

/**
 * 完善简历工作经历保存
 */
public class CompleteWorkExpParam extends CompleteWorkExpBaseParam {

    //公司名称
    @ValidationAnt(key = "resume_workExpComp", order = 0)
    @Parma
    public String compName;

    //所属行业
    @ValidationAnt(key = "resume_workExpIndustry", order = 1)
    @Parma
    public String industry;

    //开始时间
    @ValidationAnt(key = "five_step_workStartTime", order = 2)
    @Parma
    public String workStart;

    //结束时间
    @ValidationAnt(key = "five_step_workEndTime", order = 3)
    @Parma
    public String workEnd;

    //担任的岗位
    @ValidationAnt(key = "resume_workExpPosition", order = 4)
    @Parma
    public String rwTitle;

    //所担任的职位
    @ValidationAnt(key = "resume_workJobtitle", order = 5)
    @Parma
    public String jobtitle;

    //月薪
    @ValidationAnt(key = "resume_workExpSalary", order = 6)
    @Parma
    public Integer salary;

    @Parma
    public List<String> labels;


    @Override
    public boolean isParamValid() {
        // workEnd, salary and labels may be missing. For example, resId "r1" with compName,
        // industry, workStart, jobtitle and rwTitle set but workEnd null still returns true.
        return super.isParamValid() && !(TextUtils.isEmpty(compName) || TextUtils.isEmpty(industry) || TextUtils.isEmpty
                (workStart)
                || TextUtils.isEmpty(jobtitle) || TextUtils.isEmpty(rwTitle));
    }
}
