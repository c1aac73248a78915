/*
 * Event object carrying one WorkExperienceBean, with a getter and setter so receivers can read the
 * saved entry.
 */
package com.calrero.resume.event;

import com.calrero.base.bean.WorkExperienceBean;

/**
 * 工作经历保存事件
 */

public class WorkExpSaveSuccessEvent {

    private WorkExperienceBean bean;

    public WorkExperienceBean getBean() {
        return this.bean;
    }

    public void setBean(WorkExperienceBean bean) {
        this.bean = bean;
    }
}
