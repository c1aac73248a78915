/*
 * Event object holding one ProjectInfoBean, which is assigned through setBean.
 */
package com.calrero.resume.event;

import com.calrero.base.bean.ProjectInfoBean;

/**
 * 项目经历删除事件
 */

public class ProjectExpDeleteSuccessEvent {

    private ProjectInfoBean bean;

    public void setBean(ProjectInfoBean bean) {
        this.bean = bean;
    }
}
