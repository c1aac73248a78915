/*
 * Read-only holder of the user fields of a resume card, the bsSource and bsInfo strings, and the
 * nested resume info. It has no setters, so fields stay null unless filled from outside.
 */
package com.calrero.recruit.bean.im;

/**
 * 简历卡片消息的业务数据
 */
public class UserResumeBizDataBean {
    private String userId;
    private String name;
    private String photo;
    private String company;
    private String bsSource;
    private String bsInfo;
    private RecruitResumeInfoBean resumeInfo;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCompany() {
        return company;
    }

    public String getBsSource() {
        return bsSource;
    }

    public String getBsInfo() {
        return bsInfo;
    }

    public RecruitResumeInfoBean getResumeInfo() {
        return resumeInfo;
    }
}
