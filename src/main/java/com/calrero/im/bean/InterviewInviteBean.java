/*
 * Carries the fields of an interview-invitation card, from the HR name and photo to the invite and
 * interview times, status, company, salary and invitation id. Only the unread-dot flag has a
 * setter, so every other field is read here and never written by this class.
 */
package com.calrero.im.bean;

import com.calrero.base.bean.BaseBean;

/**
 * 面试邀请卡片bean
 */

public class InterviewInviteBean extends BaseBean {

    //头像
    private String hrPhoto;

    //面试官名称
    private String hrName;

    //邀请时间
    private long inviteDate;
    //状态码
    private int status;

    //状态名
    private String statusName;

    /**
     * 是否已读
     */
    private String readFlag;

    //标题
    private String title;

    //公司名称
    private String compName;

    //面试时间
    private long interviewDate;

    //薪资
    private String salary;

    //面试类型，2表示视频面试
    private int interviewType;

    //邀请id
    private long invitationId;

    //接收者id
    private String usereId;

    //是否显示小红点
    private boolean showUnreadPoint;

    public String getHrPhoto() {
        return hrPhoto;
    }

    public String getHrName() {
        return hrName;
    }

    public long getInviteDate() {
        return inviteDate;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTitle() {
        return title;
    }

    public String getCompName() {
        return compName;
    }

    public long getInterviewDate() {
        return interviewDate;
    }

    public String getSalary() {
        return salary;
    }

    public long getInvitationId() {
        return invitationId;
    }

    /**
     * Returns the field spelled usereId; the getter name is the only place it is spelled userId.
     */
    public String getUserId() {
        return usereId;
    }

    /**
     * The unread-dot flag is the one field callers can change. It stays false until
     * setShowUnreadPoint writes it.
     */
    public boolean isShowUnreadPoint() {
        return showUnreadPoint;
    }

    public void setShowUnreadPoint(boolean showUnreadPoint) {
        this.showUnreadPoint = showUnreadPoint;
    }

    /**
     * True only when interviewType is exactly 2. An unset type (default 0) or any other code
     * counts as not a video interview.
     */
    public boolean isVideoInterview(){
        return  interviewType == 2;
    }

    @Override
    public String toString() {
        // Prints every field, including readFlag and interviewType, which have no getters. That
        // makes it the only view of those two values outside the class.
        return "InterviewInviteBean{" +
                "hrPhoto='" + hrPhoto + '\'' +
                ", hrName='" + hrName + '\'' +
                ", inviteDate=" + inviteDate +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                ", readFlag='" + readFlag + '\'' +
                ", title='" + title + '\'' +
                ", compName='" + compName + '\'' +
                ", interviewDate=" + interviewDate +
                ", salary='" + salary + '\'' +
                ", interviewType=" + interviewType +
                ", invitationId=" + invitationId +
                ", usereId='" + usereId + '\'' +
                ", showUnreadPoint=" + showUnreadPoint +
                '}';
    }
}
