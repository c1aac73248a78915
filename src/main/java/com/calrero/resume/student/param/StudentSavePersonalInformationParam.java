/*
 * Request parameters for saving a resume's personal information: a resume ID plus the real name,
 * sex, birth year-month and city code copied from a UserInfoBean.
 */
package com.calrero.resume.student.param;

import com.calrero.base.bean.UserInfoBean;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 校园招聘 保存个人信息数据
 */
public class StudentSavePersonalInformationParam extends BaseParamBean implements Cloneable {

    @Parma
    public String name; //真实姓名
    @Parma
    public String sex; //性别
    @Parma
    public String cityCode; //所在城市
    @Parma
    public String birthday; //出生年月
    @Parma
    public String resId; //简历ID

    /**
     * bean must be non-null. Its string references are copied at construction, so later changes to
     * bean are not reflected here.
     */
    public StudentSavePersonalInformationParam(String resId, UserInfoBean bean) {
        this.resId = resId;
        this.name = bean.realName;
        this.sex = bean.sex;
        this.birthday = bean.birthYearMonth;
        this.cityCode = bean.cityCode;
    }

    /**
     * Shallow copy through super.clone. The catch returns null only if super.clone throws
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        StudentSavePersonalInformationParam baseParamBean = null;
        try {
            baseParamBean = (StudentSavePersonalInformationParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return baseParamBean;
    }
}
