/*
 * Holds one project-experience entry of a resume, with its fields exposed directly except
 * needCompleted.
 */
package com.calrero.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目经验
 */
public class ProjectInfoBean extends com.calrero.td.base.model.BaseBean implements Serializable, Cloneable {
    public long id;
    public String title;
    public long localID;//本地缓存
    public String projectName;//项目名称
    public List<GuideFieldDto> guideFieldDtos;
    private boolean needCompleted;//是否需要完善
    public String compName;//公司名称
    public String start;//开始时间
    public String end;//结束时间
    public String duty;//职责
    public String achievement;//业绩
    public String descr;//描述

    public boolean isNeedCompleted() {
        return needCompleted;
    }

    public void setNeedCompleted(boolean needCompleted) {
        this.needCompleted = needCompleted;
    }

    /**
     * Delegates to the superclass clone and returns null rather than throwing if
     * CloneNotSupportedException occurs, so callers must check the result before use.
     */
    @Override
    public Object clone() {
        ProjectInfoBean bean = null;
        try {
            bean = (ProjectInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
