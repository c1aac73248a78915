/*
 * Mutable payload for a job-position card message: job facts, requirements, publisher details, an
 * optional resume block and display strings, all filled through setters. Two separate checks gate
 * its use: isParamValid needs jobId and jobKind, while isNecessaryParamValid needs only jobTitle,
 * and neither implies the other. The resume flag is kept as a raw string and read through
 * isShowResume.
 */
package com.calrero.emchat.wrapper.bean.bizdata;

import android.text.TextUtils;

public class PositionMsgBizDataBean extends BaseIMBizDataBean {

    private String jobId;
    private String jobKind;
    private String jobSalary;
    private String jobDqName;
    private String jobCompany;
    private String reqWorkYear;
    private String reqEdu;
    private String compStage;

    private String msgDesc;

    private String sendJobTitle;

    /**
     * Stored as a string flag; getIsShowResume returns it untouched, while isShowResume() turns it
     * into a boolean.
     */
    private String isShowResume;

    private String publisherName;
    private String publisherImId;
    private String publisherAvatar;
    private String publisherTitle;

    /**
     * May stay null; no check in this class requires it.
     */
    private ResumeInfoBean resumeInfo;

    /**
     * Distinct from sendJobTitle; only jobTitle is required by isNecessaryParamValid.
     */
    private String jobTitle;

    private String cardHintMsg;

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

    @Override
    public boolean isParamValid() {
        // Does not look at jobTitle or any display field, so a bean can pass this and still fail
        // isNecessaryParamValid; TextUtils.isEmpty treats null and an empty string alike.
        return !TextUtils.isEmpty(jobId) && !TextUtils.isEmpty(jobKind);
    }

    public boolean isNecessaryParamValid(){
        // Example: a null or empty jobTitle returns false, even when jobId and jobKind are set.
        return !TextUtils.isEmpty(jobTitle);
    }

    public boolean isShowResume(){
        // Only the exact string "1" counts: "0", " 1", "true" or null all give false, and calling
        // equals on the literal keeps a null field from throwing.
        return "1".equals(isShowResume);
    }

}
