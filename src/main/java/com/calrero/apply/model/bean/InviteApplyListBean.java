/*
 * List item for an application invitation: recruiter, job and company details plus message
 * metadata. Every field is private and is reached through getter/setter pairs. getRecIndex returns
 * the same value for every instance, and toString prints most fields.
 */
package com.calrero.apply.model.bean;

import com.calrero.base.bean.BaseBean;

import java.util.List;

public class InviteApplyListBean extends BaseBean {
    /**
     * 更多==>item类型
     */
    public int getRecIndex() {
        // Always -1; the result depends on no field.
        return -1;
    }

    /**
     * 是否发布过职位
     **/
    private boolean publish;

    /**
     * 招聘者名称
     **/
    private String recruiterName;

    /**
     * 招聘者标题
     **/
    private String recruiterTitle;

    /**
     * 邀请描述
     **/
    private String inviteDesc;

    /**
     * 邀请时间
     **/
    private long inviteTime;

    /**
     * 从消息中心带过来的bs
     **/
    private String bsData;

    /**
     * 消息id
     **/
    private long messageId;
    /**
     * 公司名字
     **/
    private String company;

    /**
     * hr头像
     **/
    private String photo;

    /**
     * 薪资
     **/
    private String salary;

    /**
     * 职位名称
     **/
    private String title;

    /**
     * 职位id
     **/
    private long jobId;

    /**
     * 职位小类
     **/
    private String jobKind;

    /**
     * apply标志
     **/
    private boolean apply;

    private String ecompStage;

    /**
     * 目前职位卡片标签
     **/
    private List<String> jobCardTags;

    /**
     * 是否允许学生投递
     **/
    private boolean acceptStudentApply;

    /**
     * 强弱关系.Y:强关系、N:弱关系
     */
    private boolean hasStrongRelation;

    /**
     * Reached through getRelationUserId and setRelationUserId rather than recruiter-named
     * accessors, so the bean property is relationUserId.
     */
    private String recruiterId;


    public boolean isHasStrongRelation() {
        return hasStrongRelation;
    }

    public void setHasStrongRelation(boolean hasStrongRelation) {
        this.hasStrongRelation = hasStrongRelation;
    }

    public String getRelationUserId() {
        return recruiterId;
    }

    public void setRelationUserId(String recruiterId) {
        this.recruiterId = recruiterId;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public String getRecruiterName() {
        return recruiterName;
    }

    public void setRecruiterName(String recruiterName) {
        this.recruiterName = recruiterName;
    }

    public String getRecruiterTitle() {
        return recruiterTitle;
    }

    public void setRecruiterTitle(String recruiterTitle) {
        this.recruiterTitle = recruiterTitle;
    }

    public String getInviteDesc() {
        return inviteDesc;
    }

    public void setInviteDesc(String inviteDesc) {
        this.inviteDesc = inviteDesc;
    }

    public long getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(long inviteTime) {
        this.inviteTime = inviteTime;
    }

    public String getBsData() {
        return bsData;
    }

    public void setBsData(String bsData) {
        this.bsData = bsData;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public String getJobKind() {
        return jobKind;
    }

    public void setJobKind(String jobKind) {
        this.jobKind = jobKind;
    }

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public String getEcompStage() {
        return ecompStage;
    }

    public void setEcompStage(String ecompStage) {
        this.ecompStage = ecompStage;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this bean. It is null when
     * never set.
     */
    public List<String> getJobCardTags() {
        return jobCardTags;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setJobCardTags(List<String> jobCardTags) {
        this.jobCardTags = jobCardTags;
    }

    public boolean isAcceptStudentApply() {
        return acceptStudentApply;
    }

    public void setAcceptStudentApply(boolean acceptStudentApply) {
        this.acceptStudentApply = acceptStudentApply;
    }

    /**
     * Leaves out hasStrongRelation and recruiterId.
     */
    @Override
    public String toString() {
        // Null strings print inside the quotes as the word null, for example recruiterName='null'.
        return "InviteApplyListBean{" +
                "publish=" + publish +
                ", recruiterName='" + recruiterName + '\'' +
                ", recruiterTitle='" + recruiterTitle + '\'' +
                ", inviteDesc='" + inviteDesc + '\'' +
                ", inviteTime=" + inviteTime +
                ", bsData='" + bsData + '\'' +
                ", messageId=" + messageId +
                ", company='" + company + '\'' +
                ", photo='" + photo + '\'' +
                ", salary='" + salary + '\'' +
                ", title='" + title + '\'' +
                ", jobId=" + jobId +
                ", jobKind='" + jobKind + '\'' +
                ", apply=" + apply +
                ", ecompStage='" + ecompStage + '\'' +
                ", jobCardTags=" + jobCardTags +
                ", acceptStudentApply=" + acceptStudentApply +
                '}';
    }
}
