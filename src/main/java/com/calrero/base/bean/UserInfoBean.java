/*
 * Holds a person's profile as public fields set directly by callers, often pairing a code with a
 * display name, such as city or political status. Salary and work-month values use Integer so that
 * null can mean unset. The bean can be copied through clone() and carries a list of GuideFieldDto
 * entries.
 */
package com.calrero.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 个人信息
 */

public class UserInfoBean extends com.calrero.td.base.model.BaseBean implements Serializable, Cloneable {

    public String realName;
    /**
     * 0 男 1 女
     */
    public String sex;
    public String sexName;
    public String email;
    public String cityName;
    public String cityCode;
    public int workAge;

    /**
     * 是否认证过邮箱
     * true 已认证
     * false未认证
     */
    public boolean verifyEmail;
    /**
     * 是否通过手机认证
     * true已通过
     */
    public boolean verifyMobile;
    public String mobile;
    public String wechat;
    public String photo;

    /**
     * 最新（最高）学历code
     */
    public String eduLevel;
    /**
     * 是否默认头像
     */
    public boolean defaultPhoto;
    /**
     * 手机号邮箱是否含有特殊符号 已加*为true 未缺省默认值为false
     */
    public boolean showPrivacyName;

    public boolean incumbencyCertPass;

    public int nowSalaryDisp;
    /**
     * Boxed Integer unlike nowSalaryDisp, so nowSalaryMonths and nowSalary can be null when no
     * value was given.
     */
    public Integer nowSalaryMonths;
    public Integer nowSalary;

    /**
     * 政治面貌code
     */
    public String politicalStatusCode;
    /**
     * 政治面貌名称
     */
    public String politicalStatusName;
    /**
     * 出生年月
     */
    public String birthYearMonth;

    public int age;

    public String startJob;

    /**
     * 参加工作年月
     */
    public String startJobMonth;

    /**
     * 展示名称
     */
    public String showName;

    /**
     * 工作状态名称
     */
    public String workStatusName;

    /**
     * 工作多少个月
     */
    public Integer workAgeMonth;
    /**
     * 	身份证验证 0 未验证 1 已验证 2 部分验证
     */
    public int idCardCertStatus;
    public List<GuideFieldDto> guideFieldDtos;

    /**
     * Copies through super.clone(); if that throws CloneNotSupportedException, the stack trace is
     * printed and null is returned, so callers should check for null.
     */
    @Override
    public Object clone() {
        UserInfoBean cloneBean = null;
        try{
            cloneBean = (UserInfoBean)super.clone();
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
        }
        return cloneBean;
    }
}
