/*
 * Carries the profile fields shown to the other party, including a numeric company id.
 */
package com.calrero.base.bean.userinfo;

/**
 * @description: 用来给对方展示的信息
 */
public class OtherUserInfoBean {
    public String userId;
    public String userShowName;
    public String userPhoto;
    public String sexCode;
    public String title;
    public String jobTitle;
    public long ecompId;
}
