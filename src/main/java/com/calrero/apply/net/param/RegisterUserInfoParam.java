/*
 * Gathers registration profile values. name, sex and birthYear also carry ValidationAnt with
 * orders 0, 1 and 2 and a key each, while the other fields carry none.
 */
package com.calrero.apply.net.param;

import com.calrero.base.validator.annotation.ValidationAnt;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class RegisterUserInfoParam extends BaseParamBean {

    @Parma
    @ValidationAnt(order = 0, key = "resume_realName")
    public String name;
    @Parma
    @ValidationAnt(order = 1, key = "resume_sex")
    public String sex;
    @Parma
    public String curJobPosition;
    @Parma
    public String curCompany;
    /**
     * Boxed Integer: null after the no-argument constructor, and never null after the full
     * constructor.
     */
    @Parma
    @ValidationAnt(order = 2, key = "five_step_birthday")
    public Integer birthYear;
    @Parma
    public String tel;
    @Parma
    public String dq;

    @Parma
    public boolean fromStudent;
    @Parma
    public String startJob;
    @Parma
    public String startJobMonth;//工作开始时间，月份，非必填
    @Parma
    public Boolean showPrivacyName;

    public RegisterUserInfoParam() {
    }

    /**
     * Fills every field; the int birthYear and the boolean showPrivacyName are boxed into wrapper
     * fields, so neither ends up null on this path.
     */
    public RegisterUserInfoParam(
            String name,
            String sex,
            String curJobPosition,
            String curCompany,
            int birthYear,
            String tel,
            String dq,
            boolean fromStudent,
            String startJob,
            String startJobMonth,
            boolean showPrivacyName
    ) {
        this.name = name;
        this.sex = sex;
        this.curJobPosition = curJobPosition;
        this.curCompany = curCompany;
        this.birthYear = birthYear;
        this.tel = tel;
        this.dq = dq;
        this.fromStudent = fromStudent;
        this.startJob = startJob;
        this.startJobMonth = startJobMonth;
        this.showPrivacyName = showPrivacyName;

    }
}
