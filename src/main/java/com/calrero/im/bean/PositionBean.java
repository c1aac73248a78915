/*
 * Holds a job card's card title, job id and kind, title, salary, location name, company, required
 * experience and education, company stage, publisher avatar and labels. Most fields are read-only
 * here. Only the avatar and labels have setters, and the avatar has no getter.
 */
package com.calrero.im.bean;

import java.util.List;

public class PositionBean {

    private String cardTitle;
    private String jobId;
    private String jobKind;
    private String jobTitle;
    private String jobSalary;
    private String jobDqName;
    private String jobCompany;
    private String reqWorkYear;
    private String reqEdu;
    private String compStage;
    private String publisherAvatar;
    /**
     * setLabels stores the given list reference and getLabels returns that same reference, so
     * changes made to the returned list show up in this bean.
     */
    private List<String> labels;
    //是否使用新UI
    private boolean newUi;
    /**
     * Defaults to false when nothing has set it.
     */
    public boolean isNewUi() {
        return newUi;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getJobId() {
        return jobId;
    }

    public String getJobKind() {
        return jobKind;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getJobSalary() {
        return jobSalary;
    }

    public String getJobDqName() {
        return jobDqName;
    }

    public String getJobCompany() {
        return jobCompany;
    }

    public String getReqWorkYear() {
        return reqWorkYear;
    }

    public String getReqEdu() {
        return reqEdu;
    }

    public String getCompStage() {
        return compStage;
    }

    public void setPublisherAvatar(String url){
        this.publisherAvatar = url;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }
}
