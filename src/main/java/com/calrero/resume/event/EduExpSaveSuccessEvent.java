/*
 * Event object holding one EduExperience, which is assigned through setBean.
 */
package com.calrero.resume.event;

import com.calrero.base.bean.EduExperience;

/**
 * 教育经历保存发布事件
 */

public class EduExpSaveSuccessEvent {

    private EduExperience bean;

    public void setBean(EduExperience bean) {
        this.bean = bean;
    }
}
