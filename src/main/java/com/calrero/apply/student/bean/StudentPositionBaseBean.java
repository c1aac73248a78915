/*
 * Shared read-only job fields for online list positions: id, title, salary text, job kind, region
 * name and work days. StudentPositionBean extends this class with one more field.
 */
package com.calrero.apply.student.bean;

/**
 * @Description 线上直招 线上校园 列表职位基础
 */

public class StudentPositionBaseBean extends StudentBaseBean {
    private long jobId;
    private String title;
    private String salaryName;
    private String jobKind;
    private String dqName;
    private String workDays;

    public long getJobId() {
        return jobId;
    }

    public String getTitle() {
        return title;
    }

    public String getSalaryName() {
        return salaryName;
    }

    public String getJobKind() {
        return jobKind;
    }

    public String getDqName() {
        return dqName;
    }

    public String getWorkDays() {
        return workDays;
    }

}
