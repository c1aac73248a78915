/*
 * Holds résumé identity and display fields; userId and imId are read-only here, while name and
 * photo also have setters.
 */
package com.calrero.emchat.wrapper.bean.bizdata;

/**
 * 职位卡片里附带的简历信息
 */
public class ResumeInfoBean {
    private String userId;
    private String imId;
    private String name;
    private String photo;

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
}
