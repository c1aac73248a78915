/*
 * Carries a job id, which is 0 unless set, together with its job kind.
 */
package com.calrero.recruit.bean;

public class EmtionPopBean {
    public int jobId = 0;
    public String jobKind;
}
