/*
 * Event object holding one EduExperience, which is assigned through setBean.
 */
package com.calrero.resume.event;

import com.calrero.base.bean.EduExperience;

/**
 * 教育经历删除事件
 */

public class EduExpDeleteSuccessEvent {

    private EduExperience bean;

    public void setBean(EduExperience bean) {
        this.bean = bean;
    }
}
