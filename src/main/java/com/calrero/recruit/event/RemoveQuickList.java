/*
 * Names a job by a numeric id and a kind string, behind getters and setters, so either value can
 * change after construction.
 */
package com.calrero.recruit.event;

public class RemoveQuickList {

    /**
     * The no-argument form uses 0 and an empty kind, so receivers see these values rather than
     * null.
     */
    public RemoveQuickList() {
        this.mJobId = 0;
        this.mJobKind = "";
    }

    public RemoveQuickList(long jobId, String jobKind) {
        this.mJobId = jobId;
        this.mJobKind = jobKind;
    }

    private long mJobId;

    private String mJobKind;

    public long getJobId() {
        return mJobId;
    }

    public void setJobId(long jobId) {
        this.mJobId = jobId;
    }

    public String getJobKind() {
        return mJobKind;
    }

    public void setJobKind(String jobKind) {
        this.mJobKind = jobKind;
    }
}
