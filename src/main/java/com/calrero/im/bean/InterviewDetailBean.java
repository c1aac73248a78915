/*
 * A read-only view of one interview invitation: company, job, recruiter, interviewer contact,
 * schedule, status and two action buttons. There are no setters or constructor arguments, so
 * fields hold Java defaults (null, 0, false) until something writes them directly. Each getter
 * returns its field as stored, with no fallback or conversion.
 */
package com.calrero.im.bean;

import com.calrero.base.bean.BaseBean;

public class InterviewDetailBean extends BaseBean {

    private String channel;
    private String cancelReason;
    /**
     * invitationId and interviewId are separate longs with separate getters; one cannot stand in
     * for the other.
     */
    private long invitationId;
    private String compName;
    private String compLogo;
    /**
     * No getter exists. Within this class only toString reads displayButton, while per-button
     * state lives in leftBtn and rightBtn.
     */
    private boolean displayButton;
    private String invitationMsg;
    private long jobId;
    private String jobKind;
    private String jobName;
    private String salaryName;
    private String recruiterName;
    private String recruiterTitle;
    /**
     * Two distinct phone strings with separate getters. Nothing here keeps them consistent with
     * each other.
     */
    private String interviewerPhone;
    private String interviewerShowPhone;
    private long interviewTime;
    private String interviewAddress;
    private String interviewAttachInfo;
    /**
     * canCallNumber and callNumberToastMsg are independent fields. The class does not tie the
     * message to the flag.
     */
    private String callNumberToastMsg;
    private boolean canCallNumber;
    private String recruiterImId;
    /**
     * interviewType, remainTime and interviewStatus are raw ints with no named constants here, so
     * their meanings come only from the data that fills them.
     */
    private int interviewType;
    private int remainTime;
    private int interviewStatus;
    /**
     * Either button can be null when the source data omits it, so callers check before calling
     * isVisible or getText.
     */
    private InterviewDetailBtnBean leftBtn;
    private InterviewDetailBtnBean rightBtn;
    private long interviewId;

    public long getInvitationId() {
        return invitationId;
    }

    public String getCompName() {
        return compName;
    }

    public String getCompLogo() {
        return compLogo;
    }

    public String getInvitationMsg() {
        return invitationMsg;
    }

    public long getJobId() {
        return jobId;
    }

    public String getJobKind() {
        return jobKind;
    }

    public String getJobName() {
        return jobName;
    }

    public String getSalaryName() {
        return salaryName;
    }

    public String getRecruiterName() {
        return recruiterName;
    }

    public String getRecruiterTitle() {
        return recruiterTitle;
    }

    public String getInterviewerPhone() {
        return interviewerPhone;
    }

    public String getInterviewerShowPhone() {
        return interviewerShowPhone;
    }

    public long getInterviewTime() {
        return interviewTime;
    }

    public String getInterviewAddress() {
        return interviewAddress;
    }

    public String getInterviewAttachInfo() {
        return interviewAttachInfo;
    }

    public String getCallNumberToastMsg() {
        return callNumberToastMsg;
    }

    public boolean isCanCallNumber() {
        return canCallNumber;
    }

    public String getRecruiterImId() {
        return recruiterImId;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public int getInterviewType() {
        return interviewType;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public int getInterviewStatus() {
        return interviewStatus;
    }

    public InterviewDetailBtnBean getLeftBtn() {
        return leftBtn;
    }

    public InterviewDetailBtnBean getRightBtn() {
        return rightBtn;
    }

    public String getChannel() {
        return channel;
    }

    public long getInterviewId() {
        return interviewId;
    }

    /**
     * Prints every field, including displayButton and both phone numbers, so the output exposes
     * contact data wherever it is logged. The nested buttons print through their own toString, or
     * as null when absent.
     */
    @Override
    public String toString() {
        return "InterviewDetailBean{" +
                "invitationId=" + invitationId +
                ", compName='" + compName + '\'' +
                ", compLogo='" + compLogo + '\'' +
                ", displayButton=" + displayButton +
                ", invitationMsg='" + invitationMsg + '\'' +
                ", jobId=" + jobId +
                ", jobKind='" + jobKind + '\'' +
                ", jobName='" + jobName + '\'' +
                ", salaryName='" + salaryName + '\'' +
                ", recruiterName='" + recruiterName + '\'' +
                ", recruiterTitle='" + recruiterTitle + '\'' +
                ", interviewerPhone='" + interviewerPhone + '\'' +
                ", interviewerShowPhone='" + interviewerShowPhone + '\'' +
                ", interviewTime=" + interviewTime +
                ", interviewAddress='" + interviewAddress + '\'' +
                ", interviewAttachInfo='" + interviewAttachInfo + '\'' +
                ", callNumberToastMsg='" + callNumberToastMsg + '\'' +
                ", canCallNumber=" + canCallNumber +
                ", recruiterImId='" + recruiterImId + '\'' +
                ", cancelReason='" + cancelReason + '\'' +
                ", interviewType=" + interviewType +
                ", remainTime=" + remainTime +
                ", interviewStatus=" + interviewStatus +
                ", leftBtn=" + leftBtn +
                ", rightBtn=" + rightBtn +
                ", channel='" + channel + '\'' +
                ", interviewId=" + interviewId +
                '}';
    }
}
