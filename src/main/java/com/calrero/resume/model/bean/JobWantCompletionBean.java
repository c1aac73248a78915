/*
 * Serializable flag that says whether one job-wish entry still needs completing. It stays false
 * until set and is collected in ResumeCompletionStatusBean.
 */
package com.calrero.resume.model.bean;

import com.calrero.base.bean.BaseBean;

import java.io.Serializable;

public class JobWantCompletionBean extends BaseBean implements Serializable {
    private boolean needCompleted;

    public boolean isNeedCompleted() {
        return needCompleted;
    }

    public void setNeedCompleted(boolean needCompleted) {
        this.needCompleted = needCompleted;
    }
}
