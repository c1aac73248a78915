/*
 * Holds a user's basic profile: name, ids, photo, sex, birth and work-start dates kept as strings,
 * school, and several account flags.
 */
package com.calrero.base.bean.userinfo;

/**
 * @description: 用户基本信息详情
 */
public class UserBasicInfoBean {

    public String userName;
    public String encodedId;
    public String userPhoto;
    public String sexCode;
    public String birthDate;
    public String sexName;
    // 起始工作日期
    public String startJob;
    // 起始工作月份
    public String startJobMonth;
    public String userShowName;
    // 是否是留学生
    public boolean studentUser;
    // 学校名称
    public String schoolName;
    public boolean newAppUser;
    public long bvEcompId;
    /**
     * A boxed Boolean, so unlike the primitive flags it can be null when no value was given, and
     * unboxing it then throws.
     */
    public Boolean showPrivacyName;
    public boolean portfolioSwitch;
    public String imId;
    // 是否黄金卡
    public boolean goldCardUser;
    // 海外手机号
    private boolean aboardMobile;
    public int identityKind;

    /**
     * The only field kept behind an accessor pair; every other field here is public.
     */
    public boolean isAboardMobile() {
        return aboardMobile;
    }

    public void setAboardMobile(boolean aboardMobile) {
        this.aboardMobile = aboardMobile;
    }
}
