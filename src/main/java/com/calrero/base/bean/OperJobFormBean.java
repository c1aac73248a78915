package com.calrero.base.bean;

import java.util.List;

public class OperJobFormBean {
    public long jobId;
    public String jobKind;
    public String title;
    public String company;
    public String dqName;
    public String salary;
    public String reqEduName;
    public String reqWorkYears;
    public String workDays;
    public String date;
    public boolean applied;
    public boolean acceptStudentApply;
    public String xyJobTypeName;
    public List<String> jobCardTags;
    public Tracking2FeInfo tracking2FeInfo;

    public long getJobId() {
        return jobId;
    }

    public String getJobKind() {
        return jobKind;
    }

    public Tracking2FeInfo getTracking2FeInfo() {
        return tracking2FeInfo;
    }

    public int getRecIndex() {
        return -1;
    }
}
