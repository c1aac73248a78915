/*
 * Plain holder for a user ID, job ID and job kind, with an empty constructor leaving them null, 0
 * and null.
 */
package com.calrero.recruit.net.param;

public class InvitedUser {
    public String userId;//人才标识，简历subscriptionIdentity，必需
    public long jobId;//职位编号，必需
    public String jobKind;//职位类别，必需

    public InvitedUser() {
    }

    public InvitedUser(String userId, long jobId, String jobKind) {
        this.userId = userId;
        this.jobId = jobId;
        this.jobKind = jobKind;
    }
}
