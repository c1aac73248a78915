/*
 * Serializable flag that says whether one education entry still needs completing. It stays false
 * until set, and ResumeCompletionStatusBean holds a list of these.
 */
package com.calrero.resume.model.bean;

import com.calrero.base.bean.BaseBean;

import java.io.Serializable;

public class EducationCompletionBean extends BaseBean implements Serializable {
    private boolean needCompleted;

    public boolean isNeedCompleted() {
        return needCompleted;
    }

    public void setNeedCompleted(boolean needCompleted) {
        this.needCompleted = needCompleted;
    }
}
