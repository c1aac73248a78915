/*
 * Carries a job card message. jobId and jobKind identify the job, the optional fields hold
 * publisher and hint details, the display fields fill the card, and resumeInfo plus the public
 * flags hold further card state. Two separate checks gate its use: isParamValid covers the
 * identifying pair and isNecessaryParamValid covers the card title, while isShowResume turns a
 * string flag into a boolean.
 */
package com.calrero.recruit.util.imwapper.bean.bizdata;

import android.text.TextUtils;

public class PositionMsgBizDataBean extends BaseIMBizDataBean {
    /**
     * 必要参数
     */
    private String jobId;
    /**
     * Together with jobId, these are the only fields isParamValid checks.
     */
    private String jobKind;

    /**
     * 选传参数
     */
    private String msgDesc;
    private String sendJobTitle;
    /**
     * Kept as a string; isShowResume() treats only an exact "1" as true, so "true", "01" or null
     * all give false.
     */
    private String isShowResume;
    private String publisherName;
    private String publisherImId;
    private String publisherAvatar;
    private String publisherTitle;
    private String cardHintMsg;


    /**
     * 用于职位卡片展示
     */
    private String jobTitle;
    private String jobSalary;
    private String jobDqName;
    private String jobCompany;
    private String reqWorkYear;
    private String reqEdu;
    private String compStage;

    /**
     * 多简历
     */
    private ResumeInfoBean resumeInfo;
    /**
     * These three are public fields, read and written directly since they have no accessors.
     */
    public String cardTitle;
    public boolean isRemotePreviewJob;
    public boolean newUi;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobKind() {
        return jobKind;
    }

    public void setJobKind(String jobKind) {
        this.jobKind = jobKind;
    }

    public String getJobSalary() {
        return jobSalary;
    }

    public void setJobSalary(String jobSalary) {
        this.jobSalary = jobSalary;
    }

    public String getJobDqName() {
        return jobDqName;
    }

    public void setJobDqName(String jobDqName) {
        this.jobDqName = jobDqName;
    }

    public String getJobCompany() {
        return jobCompany;
    }

    public void setJobCompany(String jobCompany) {
        this.jobCompany = jobCompany;
    }

    public String getReqWorkYear() {
        return reqWorkYear;
    }

    public void setReqWorkYear(String reqWorkYear) {
        this.reqWorkYear = reqWorkYear;
    }

    public String getReqEdu() {
        return reqEdu;
    }

    public void setReqEdu(String reqEdu) {
        this.reqEdu = reqEdu;
    }

    public String getCompStage() {
        return compStage;
    }

    public void setCompStage(String compStage) {
        this.compStage = compStage;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public ResumeInfoBean getResumeInfo() {
        return resumeInfo;
    }

    public void setResumeInfo(ResumeInfoBean resumeInfo) {
        this.resumeInfo = resumeInfo;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    public void setMsgDesc(String msgDesc) {
        this.msgDesc = msgDesc;
    }

    public String getSendJobTitle() {
        return sendJobTitle;
    }

    public void setSendJobTitle(String sendJobTitle) {
        this.sendJobTitle = sendJobTitle;
    }

    public String getIsShowResume() {
        return isShowResume;
    }

    public void setIsShowResume(String isShowResume) {
        this.isShowResume = isShowResume;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherImId() {
        return publisherImId;
    }

    public void setPublisherImId(String publisherImId) {
        this.publisherImId = publisherImId;
    }

    public String getPublisherAvatar() {
        return publisherAvatar;
    }

    public void setPublisherAvatar(String publisherAvatar) {
        this.publisherAvatar = publisherAvatar;
    }

    public String getPublisherTitle() {
        return publisherTitle;
    }

    public void setPublisherTitle(String publisherTitle) {
        this.publisherTitle = publisherTitle;
    }

    public String getCardHintMsg() {
        return cardHintMsg;
    }

    public void setCardHintMsg(String cardHintMsg) {
        this.cardHintMsg = cardHintMsg;
    }

    /**
     * Both strings must be non-null and non-empty; none of the optional or display fields are
     * checked.
     */
    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(jobId) && !TextUtils.isEmpty(jobKind);
    }

    /**
     * Independent of isParamValid: a bean with jobId and jobKind set but an empty jobTitle passes
     * that check and fails this one.
     */
    public boolean isNecessaryParamValid() {
       return !TextUtils.isEmpty(jobTitle);
    }

    /**
     * The raw string stays available through getIsShowResume; this method gives its boolean
     * reading.
     */
    public boolean isShowResume() {
        return "1".equals(isShowResume);
    }
}
