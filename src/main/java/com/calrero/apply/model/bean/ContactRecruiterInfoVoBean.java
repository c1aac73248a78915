/*
 * Record of a recruiter contact: recruiter identity, the job and company, call time and status,
 * and IM identifiers.
 */
package com.calrero.apply.model.bean;

public class ContactRecruiterInfoVoBean {
    public String recruiterId;

    public String recruiterName;

    public String recruiterTitle;

    public String recruiterPhoto;

    /**
     * jobId and createtime are boxed Long and can be null.
     */
    public Long jobId;

    public String compName;

    public String jobKind;

    public String jobtitle;

    public String callTime;

    public Long createtime;

    public int userKind;

    public int callStatus;

    public String imId;

    public String imUserType;
}
