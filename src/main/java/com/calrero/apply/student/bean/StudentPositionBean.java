/*
 * Adds a required-work-years field to the base position. The two overrides only delegate to the
 * superclass and leave the results unchanged.
 */
package com.calrero.apply.student.bean;

/**
 * @Description 线上校园 列表职位
 */

public class StudentPositionBean extends StudentPositionBaseBean {
    private String requiredWorkYears;
    public String getRequiredWorkYears() {
        return requiredWorkYears;
    }

    @Override
    public long getJobId() {
        return super.getJobId();
    }

    @Override
    public String getJobKind() {
        return super.getJobKind();
    }

}
