/*
 * Holds one education entry for add or edit requests. It is filled either field by field or copied
 * from an EduExperience together with a resume id. isValid checks the string fields for presence
 * only.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.bean.EduExperience;
import com.calrero.base.validator.annotation.ValidationAnt;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * <简述>教育经历添加修改参数
 */
public class EducationParam extends BaseParamBean {

    @Parma
    public String resId;

    @Parma
    public Long eduId; // 修改使用的id

    @ValidationAnt(key = "resume_eduExpSchool",order = 0)
    @Parma
    public String school; // 学校名字

    @ValidationAnt(key = "resume_eduExpDegree",order = 1)
    @Parma
    public String degree; // 学历code

    @ValidationAnt(key = "resume_eduExpMajor",order = 2)
    @Parma
    public String major; // 专业名字

    @ValidationAnt(key = "resume_eduExpStartDate",order = 3)
    @Parma
    public String start; // 开始时间

    @ValidationAnt(key = "resume_eduExpEndDate",order = 4)
    @Parma
    public String end; // 结束时间

    @Parma
    public String tz; // 学信码

    public EducationParam() {
    }

    public EducationParam(String resId, EduExperience eduExperience) {
        this.resId = resId;
        // A negative source id becomes null and anything else is boxed, so -1 gives null and 12
        // gives 12L.
        eduId = eduExperience.id < 0 ? null : Long.valueOf(eduExperience.id);
        school = eduExperience.school;
        // The source's special field fills major.
        major = eduExperience.special;
        start = eduExperience.start;
        end = eduExperience.end;
        degree = eduExperience.degree;
        tz = eduExperience.tz;
    }

    /**
     * Requires every string field, tz included, to be non-empty; eduId is not checked, so new and
     * edited entries validate the same way.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(resId)
                && !TextUtils.isEmpty(school)
                && !TextUtils.isEmpty(start)
                && !TextUtils.isEmpty(end)
                && !TextUtils.isEmpty(major)
                && !TextUtils.isEmpty(degree)
                && !TextUtils.isEmpty(tz);
    }
}
