/*
 * Holds one job position of an offline application: its id, kind, name, tag strings and salary
 * text. The class only exposes getters, and nothing in it assigns the fields.
 */
package com.calrero.company.student.bean;

import com.calrero.base.bean.BaseBean;

import java.util.List;

public class StudentOfflineApplicationPositionBean extends BaseBean {
    private long jobId;
    private String jobKind;
    private String jobName;
    private List<String> tagList;
    private String salaryInfo;

    public long getJobId() {
        return jobId;
    }

    public String getJobKind() {
        return jobKind;
    }

    public String getJobName() {
        return jobName;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public String getSalaryInfo() {
        return salaryInfo;
    }
}
