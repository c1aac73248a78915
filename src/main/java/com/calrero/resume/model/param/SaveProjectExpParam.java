/*
 * Holds one project experience entry for saving, built from a ProjectInfoBean plus the resume id
 * or filled field by field. The constructor maps the bean's projectName to name and title to
 * position, and turns a non-positive id into null; isValid then checks the required text fields.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.bean.ProjectInfoBean;
import com.calrero.base.validator.annotation.ValidationAnt;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 保存项目经验
 */
public class SaveProjectExpParam extends BaseParamBean {

    /**
     * id : 1234567
     * name : 项目名称
     * start : 2017-07
     * end : 2017-07
     * descr : 我是描述
     * duty : 1232323
     * achievement : 12313
     * compName : xxxx公司
     * position : 体验产品经理
     */

    @Parma
    public Long id;
    @Parma
    public String resId;
    @ValidationAnt(key = "resume_projectExpName", order = 0)
    @Parma
    public String name;
    @ValidationAnt(key = "resume_projectExpStartDate", order = 1)
    @Parma
    public String start;
    @ValidationAnt(key = "resume_projectExpEndDate", order = 2)
    @Parma
    public String end;
    @ValidationAnt(key = "resume_projectExpDesc_require", order = 3)
    @Parma
    public String descr;
    @ValidationAnt(key = "resume_projectExpDuty_require", order = 4)
    @Parma
    public String duty;
    @ValidationAnt(key = "resume_projectExpAchievement", order = 5)
    @Parma
    public String achievement;
    @ValidationAnt(key = "resume_projectExpCompName", order = 6)
    @Parma
    public String compName;
    @ValidationAnt(key = "resume_projectExpPosition", order = 7)
    @Parma
    public String position;

    public SaveProjectExpParam() {
    }

    public SaveProjectExpParam(String resId, ProjectInfoBean projectInfoBean) {
        // The boxed Long is what lets the id be absent. Example: id 0 or -5 gives null, while id
        // 42 stays 42.
        id = projectInfoBean.id <= 0 ? null : projectInfoBean.id;
        this.resId = resId;
        name = projectInfoBean.projectName;
        start = projectInfoBean.start;
        end = projectInfoBean.end;
        compName = projectInfoBean.compName;
        position = projectInfoBean.title;
        descr = projectInfoBean.descr;
        duty = projectInfoBean.duty;
        achievement = projectInfoBean.achievement;
    }

    /**
     * Requires non-empty resId, name, start, end, descr and duty; achievement, compName and
     * position may be empty, a null id passes, and start and end are not compared with each other.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(resId) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(start) && !TextUtils.isEmpty(end) && !TextUtils.isEmpty(descr) && !TextUtils.isEmpty(duty);
    }
}
