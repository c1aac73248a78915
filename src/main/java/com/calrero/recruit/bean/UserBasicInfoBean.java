/*
 * Plain holder of a user's basic profile: current job and company, sex, industry, IM id, photo and
 * names. Several fields are deprecated but still present. Per its comment, a non-null userNameShow
 * is the name to display in place of userName.
 */
package com.calrero.recruit.bean;

public class UserBasicInfoBean {

    public String curJobPosition;//currentJob
    public String curCompany;//currentCompany

    @Deprecated
    public String sexName;
    public String sexCode;
    public String industryCode;
    public String industryName;
    @Deprecated
    public String fxFrame;
    public String yxFrame;
    public String curImid;
    public String userPhoto;
    public String userName;

    public String userNameShow;//前端可展示的userName ， 不为null的情况下用户找userName

    public String encodedId;

    @Deprecated
    public int identityKind;
}
