/*
 * Holds a job's numeric id and its jobKind string.
 */
package com.calrero.apply.model.bean;

public class PositionBaseInfoBean {

    public long jobId;

    public String jobKind;

    /**
     * This is named getString, not toString, so string concatenation and logging of the object do
     * not use it.
     */
    public String getString() {
        return "PositionBaseInfoBean{" +
                "jobId=" + jobId +
                ", jobKind='" + jobKind + '\'' +
                '}';
    }
}
