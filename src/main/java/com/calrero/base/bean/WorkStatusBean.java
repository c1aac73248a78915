/*
 * Carries a work status code together with a source type that tells which dialog it came from,
 * through plain getters and setters.
 */
package com.calrero.base.bean;

/**
 * @description: 工作状态
 */
public class WorkStatusBean {
    /**
     * 来源类型
     * 0：意向弹框，1：拨打电话弹框
     */
    private int sourceType;
    private String workStatusCode;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getWorkStatusCode() {
        return workStatusCode;
    }

    public void setWorkStatusCode(String workStatusCode) {
        this.workStatusCode = workStatusCode;
    }
}
