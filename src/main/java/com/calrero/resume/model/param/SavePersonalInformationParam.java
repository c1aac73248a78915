/*
 * Holds the personal information of a resume for saving, filled field by field or copied from a
 * UserInfoBean through toSave. isParamValid gates it on the required fields, while salary, months,
 * wechat, work status and start month stay optional. clone returns a field-by-field copy of the
 * instance.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.bean.UserInfoBean;
import com.calrero.base.net.param.BaseParam;
import com.calrero.base.validator.annotation.ValidationAnt;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 保存个人信息
 */
public class SavePersonalInformationParam extends BaseParam implements Cloneable {
    /**
     * realName : 张三
     * sex : 2
     * birthday : 2018-08
     * cityCode : 010
     * startJob : 2014
     * nowSalaryDisp : 0
     * nowSalary : 6000
     * nowMonths : 12
     * politicalStatusCode : 1
     */
    @ValidationAnt(key = "resume_realName", order = 0)
    @Parma
    public String realName;
    @ValidationAnt(key = "resume_sex", order = 1)
    @Parma
    public String sex;
    @ValidationAnt(key = "resume_birthday", order = 2)
    @Parma
    public String birthday;
    @ValidationAnt(key = "resume_politicalStatusCode", order = 3)
    @Parma
    public String politicalStatusCode;
    @ValidationAnt(key = "resume_city", order = 4)
    @Parma
    public String cityCode;//现居住地
    @Parma
    public String nowWorkStatus;
    @Parma
    public String startJob;
    @Parma
    public String startJobMonth;
    /**
     * Boxed so that a missing salary or month count can stay null; isParamValid never looks at
     * either.
     */
    @Parma
    public Integer nowSalary;
    @Parma
    public Integer nowMonths;
    /**
     * isParamValid accepts only 0 or 1 here.
     */
    @Parma
    public int nowSalaryDisp;
    @Parma
    public boolean showPrivacyName;
    @Parma
    public String resId;

    @ValidationAnt(key = "resume_wechat", order = 6)
    @Parma
    public String wechat;

    @ValidationAnt(key = "resume_email", order = 5)
    public String email;



    public SavePersonalInformationParam() {
    }

    public SavePersonalInformationParam(String resId, UserInfoBean userInfoBean) {
        toSave(resId, userInfoBean);
    }

    /**
     * userInfoBean must be non-null. Every listed field is overwritten, null values included, so
     * calling it again on the same instance replaces earlier data; email and nowWorkStatus keep
     * whatever they held.
     */
    public void toSave(String resId, UserInfoBean userInfoBean) {
        this.resId = resId;
        realName = userInfoBean.realName;
        sex = userInfoBean.sex;
        birthday = userInfoBean.birthYearMonth;
        cityCode = userInfoBean.cityCode;
        startJob = userInfoBean.startJob;
        nowSalary = userInfoBean.nowSalary;
        nowMonths = userInfoBean.nowSalaryMonths;
        nowSalaryDisp = userInfoBean.nowSalaryDisp;
        showPrivacyName = userInfoBean.showPrivacyName;
        wechat = userInfoBean.wechat;
        politicalStatusCode = userInfoBean.politicalStatusCode;
        startJobMonth = userInfoBean.startJobMonth;
    }

    /**
     * Relies on super.clone, a shallow copy cast back to this type; if CloneNotSupportedException
     * is thrown, the trace is printed and null is returned, so callers must handle null.
     */
    @Override
    public Object clone() {
        SavePersonalInformationParam o = null;
        try {
            o = (SavePersonalInformationParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Example: nowSalaryDisp 2 fails even with every string filled, while a null nowSalary or
     * nowMonths still passes.
     */
    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(resId) && !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(sex)
                && !TextUtils.isEmpty(birthday)
                && !TextUtils.isEmpty(cityCode)
                && !TextUtils.isEmpty(startJob)
                && (nowSalaryDisp == 0 || nowSalaryDisp == 1)
                && !TextUtils.isEmpty(politicalStatusCode);
    }
}
