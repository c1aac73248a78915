/*
 * Copies one ProjectInfoBean together with a resume id into flat public fields; no field here
 * carries @Parma and the class has no validity check.
 */
package com.calrero.resume.model.param;

import com.calrero.base.bean.ProjectInfoBean;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;

public class ProjectExpParam extends BaseParamBean {

    public String resId;
    public long id;
    public String name;
    public String start;
    public String end;
    public String compName;
    public String position;
    public String descr;
    public String duty;
    public String achievement;

    /**
     * projectInfoBean must be non-null; its id is copied unchanged, including 0 or negative
     * values, and the bean's projectName becomes name while its title becomes position.
     */
    public ProjectExpParam(String resId, ProjectInfoBean projectInfoBean) {
        this.resId = resId;
        id = projectInfoBean.id;
        name = projectInfoBean.projectName;
        start = projectInfoBean.start;
        end = projectInfoBean.end;
        compName = projectInfoBean.compName;
        position = projectInfoBean.title;
        descr = projectInfoBean.descr;
        duty = projectInfoBean.duty;
        achievement = projectInfoBean.achievement;
    }
}
