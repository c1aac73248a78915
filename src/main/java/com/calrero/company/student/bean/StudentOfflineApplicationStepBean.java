/*
 * Holds one step of the application flow: its name and its interval-time text.
 */
package com.calrero.company.student.bean;

import com.calrero.base.bean.BaseBean;

public class StudentOfflineApplicationStepBean extends BaseBean {
    private String flowName;
    private String flowIntervalTime;

    public String getFlowName() {
        return flowName;
    }

    public String getFlowIntervalTime() {
        return flowIntervalTime;
    }
}
