/*
 * A company's hot-job entry: title, salary, date, job id, job kind, card tags and tracking info.
 * The getters read the public fields directly.
 */
package com.calrero.base.bean;

import java.util.List;

/**
 * 类描述：公司热门职位数据
 */
public class CompanyHotJobBeen {
    public String title;
    public String salary;
    public String date;
    public long job_id;
    public String jobKind;
    public List<String> jobCardTags;
    public Tracking2FeInfo tracking2FeInfo;

    public long getJobId() {
        return job_id;
    }

    public String getJobKind() {
        return jobKind;
    }

    public Tracking2FeInfo getTracking2FeInfo() {
        return tracking2FeInfo;
    }

    /**
     * Always returns -1, because this entry stores no recommendation index.
     */
    public int getRecIndex() {
        return -1;
    }
}
