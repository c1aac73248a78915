/*
 * Holds the resume summary carried in a card: string fields for display, a label list, and lists
 * of work and education entries. Most fields are read-only here. Gender is kept as a raw string
 * and read only through isMale and isFemale, each of which accepts a numeric code or the Chinese
 * word.
 */
package com.calrero.recruit.util.imwapper.bean.bizdata;

import java.util.List;

/**
 * 职位/简历卡片里附带的简历信息
 */
public class ResumeInfoBean {
    private String userId;
    private String imId;
    private String name;
    private String photo;
    /**
     * "0"/"男" 男, "1"/"女" 女, 其他为保密
     */
    private String gender;
    private String nowStatus;
    private String dq;
    private String age;
    private String edu;
    private String workYear;
    private String salary;
    private String title;
    private String company;
    private String selfDescr;
    /**
     * These lists have no default value, so they are null until assigned. Check them before
     * iterating.
     */
    private List<String> labels;
    private List<WorkExpInfoBean> workExps;
    private List<EduInfoBean> eduExps;

    public String getUserId() {
        return userId;
    }

    public String getImId() {
        return imId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * The accepted values for male and female do not overlap, so isMale and isFemale are never
     * both true. A null gender makes both false.
     */
    public boolean isMale() {
        return "0".equals(gender) || "男".equals(gender);
    }

    public boolean isFemale() {
        return "1".equals(gender) || "女".equals(gender);
    }

    public String getNowStatus() {
        return nowStatus;
    }

    public String getDq() {
        return dq;
    }

    public String getAge() {
        return age;
    }

    public String getEdu() {
        return edu;
    }

    public String getWorkYear() {
        return workYear;
    }

    public String getSalary() {
        return salary;
    }

    public String getTitle() {
        return title;
    }

    public String getCompany() {
        return company;
    }

    public String getSelfDescr() {
        return selfDescr;
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<WorkExpInfoBean> getWorkExps() {
        return workExps;
    }

    public List<EduInfoBean> getEduExps() {
        return eduExps;
    }
}
