/*
 * Plain holder for the logged-in user's ids, name, photo, current company and position, and
 * industry code and name; it has no behaviour.
 */
package com.calrero.recruit.bean;

/**
 * 招聘端推荐动态当前登录的用户的bean信息
 */
public class REUserInfo {

    /**
     * 当前登录用户id
     */
    public String userId;
    public String userName;
    public String userPhoto;
    public String curCompany;
    public String curJobPosition;
    public String industryCode;
    /**
     * 动态id
     */
    public String dynamicUserId;
    public String industryName;
}
