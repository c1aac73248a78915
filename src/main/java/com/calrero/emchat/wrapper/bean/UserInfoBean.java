/*
 * Holds the current user's name, gender and avatar URL as strings, with setters that return this
 * so values can be chained, as in new UserInfoBean().setCurrentName(n).setCurrentGender(g). Fields
 * stay null until set.
 */
package com.calrero.emchat.wrapper.bean;

public class UserInfoBean {
    /**
     * 当前用户名
     */
    private String currentName;
    /**
     * 当前用户性别
     */
    private String currentGender;
    /**
     * 当前用户头像
     */
    private String currentIconUrl;

    /**
     * Returns this same instance, so every call in a chain changes one object.
     */
    public UserInfoBean setCurrentName(String currentName) {
        this.currentName = currentName;
        return this;
    }

    public UserInfoBean setCurrentGender(String currentGender) {
        this.currentGender = currentGender;
        return this;
    }

    public UserInfoBean setCurrentIconUrl(String currentIconUrl) {
        this.currentIconUrl = currentIconUrl;
        return this;
    }

    public String getCurrentName() {
        return currentName;
    }

    public String getCurrentGender() {
        return currentGender;
    }

    public String getCurrentIconUrl() {
        return currentIconUrl;
    }
}
