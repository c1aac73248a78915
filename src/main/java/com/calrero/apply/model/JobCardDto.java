/*
 * Display data for a job card: title, region, company, contact name and photo, salary,
 * requirements, and ids. jobKind and jobId are boxed, so they can be null when a value is absent.
 */
package com.calrero.apply.model;

public class JobCardDto {
    /**
     * 职位名称
     */
    public String jobTitle;

    /**
     * 所在地区
     */
    public String dq;

    /**
     * 公司名
     */
    public String compName;

    /**
     * 名称
     */
    public String name;

    /**
     * 头像图标
     */
    public String photo;

    /**
     * 推荐说明
     */
    public String recriteTitle;

    /**
     * 公司阶段
     */
    public String compStage;

    /**
     * 职位薪水
     */
    public String salary;

    /**
     * 要求经验
     */
    public String requireWorkYear;

    /**
     * 要求学历
     */
    public String requireEduLevel;

    /**
     * 职位类型
     */
    public Integer jobKind;

    /**
     * 职位id
     */
    public Long jobId;

    public String icon;
}
