/*
 * Carries a job id and a job kind; each setter returns this, so both can be filled in one chained
 * expression on a new instance, and getJobId gives 0 while unset.
 */
package com.calrero.base.event;

/**
 * description: 求职者用工作意向触发聊天时，聊天成功事件
 */
public class StartChatSuccessEvent {

    private long jobId;
    private String jobKind;


    public long getJobId() {
        return jobId;
    }

    public StartChatSuccessEvent setJobId(long jobId) {
        this.jobId = jobId;
        return this;
    }

    public String getJobKind() {
        return jobKind;
    }

    public StartChatSuccessEvent setJobKind(String jobKind) {
        this.jobKind = jobKind;
        return this;
    }
}
