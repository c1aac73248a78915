/*
 * Event object holding one WorkExperienceBean, which is assigned through setBean.
 */
package com.calrero.resume.event;

import com.calrero.base.bean.WorkExperienceBean;

/**
 * 工作经历删除事件
 */

public class WorkExpDeleteSuccessEvent {

    private WorkExperienceBean bean;

    public void setBean(WorkExperienceBean bean) {
        this.bean = bean;
    }
}
