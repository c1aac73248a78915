/*
 * Carries one needCompleted flag, false by default, with a getter and setter; ResumeDetailBean
 * holds a list of these.
 */
package com.calrero.resume.model.bean;

import com.calrero.base.bean.BaseBean;

import java.io.Serializable;

public class WorkCompletionBean extends BaseBean implements Serializable {

    private boolean needCompleted;

    public boolean isNeedCompleted() {
        return needCompleted;
    }

    public void setNeedCompleted(boolean needCompleted) {
        this.needCompleted = needCompleted;
    }
}
