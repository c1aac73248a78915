package com.calrero.resume.model.bean;

/**
 * Campus activity entry. Dates are kept as strings and never parsed here.
 */
public class SchoolActivityBean {

    public String activityName; // 社团活动名称 【必填】

    public String activityDesc; // 描述 【必填】

    public String startDate;

    public String endDate; // 结束时间

}
