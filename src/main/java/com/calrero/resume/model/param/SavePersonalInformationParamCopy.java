/*
 * Same personal-information payload, but nowSalary and nowMonths are primitive ints that
 * isParamValid requires to be above zero, so a fresh instance with both at 0 fails. Only the
 * default constructor exists, so callers fill the public fields; email again has no @Parma.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.base.validator.annotation.ValidationAnt;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 保存个人信息，当前薪资与月数为必填项
 */
public class SavePersonalInformationParamCopy extends BaseParam implements Cloneable {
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
    /**
     * Defaults to 0, which isParamValid rejects; example: 8000 passes, while 0 or -1 fails.
     */
    @ValidationAnt(key = "resume_now_salary", order = 5)
    @Parma
    public int nowSalary;
    @ValidationAnt(key = "resume_now_salaryMonths", order = 6)
    @Parma
    public int nowMonths;
    @ValidationAnt(key = "resume_email", order = 7)
    public String email;
    @ValidationAnt(key = "resume_wechat", order = 8)
    @Parma
    public String wechat;

    @Parma
    public String nowWorkStatus;
    @Parma
    public String startJob;
    @Parma
    public String startJobMonth;
    @Parma
    public int nowSalaryDisp;
    @Parma
    public boolean showPrivacyName;
    @Parma
    public String resId;

    /**
     * Besides positive salary and months, it needs non-empty resId, realName, sex, birthday,
     * cityCode, startJob and politicalStatusCode, and nowSalaryDisp of 0 or 1; wechat and
     * startJobMonth go unchecked.
     */
    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(resId) && !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(sex)
                && !TextUtils.isEmpty(birthday)
                && !TextUtils.isEmpty(cityCode)
                && !TextUtils.isEmpty(startJob) && nowSalary > 0 && nowMonths > 0
                && (nowSalaryDisp == 0 || nowSalaryDisp == 1)
                && !TextUtils.isEmpty(politicalStatusCode);
    }
}
