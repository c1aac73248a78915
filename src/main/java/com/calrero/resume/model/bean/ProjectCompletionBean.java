/*
 * Serializable flag that says whether one project entry still needs completing. It stays false
 * until set and is listed in ResumeCompletionStatusBean.
 */
package com.calrero.resume.model.bean;

import com.calrero.base.bean.BaseBean;

import java.io.Serializable;

public class ProjectCompletionBean extends BaseBean implements Serializable {
    private boolean needCompleted;

    public boolean isNeedCompleted() {
        return needCompleted;
    }

    public void setNeedCompleted(boolean needCompleted) {
        this.needCompleted = needCompleted;
    }
}
