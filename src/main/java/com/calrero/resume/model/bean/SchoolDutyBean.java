package com.calrero.resume.model.bean;

/**
 * Campus duty entry. Dates are plain strings, not parsed here.
 */
public class SchoolDutyBean {

    public String dutyName; // 职务名称 【必填】

    public String dutyDesc; // 描述 【必填】

    public String startDate;

    public String endDate; // 结束时间

    public String school; // 学校 【必填】

}
