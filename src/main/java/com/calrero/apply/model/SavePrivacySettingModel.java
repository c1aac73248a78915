/*
 * Holds privacy settings to save: name display, contact options, hiding salary and name, blocked
 * companies, phone protection and who may view the resume. Each field carries @Parma on a
 * BaseParamBean from the HTTP client's param package.
 */
package com.calrero.apply.model;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SavePrivacySettingModel extends BaseParamBean {

    @Parma
    public String defaultReslangkind;
    @Parma
    public String fullName; // 姓名
    @Parma
    public String hideName; // 是否隐藏姓名
    @Parma
    public String secretContactKind; // 是否通过猎聘向您转发简历以及其他信息
    @Parma
    public String secretContactWayKind; // 联系方式选项
    @Parma
    public String secretYearSalaryKind; // 是否同意猎头隐藏薪资
    @Parma
    public String secretNameKind; // 是否同意猎头隐藏姓名
    @Parma
    public String secretEShieldKind; // 屏蔽公司选项
    @Parma
    public String[] secretEShildNames; // 指定屏蔽公司名称
    /**
     * telProtectOpen is the only boolean setting; the others are Strings, and the blocked company
     * names are a String array.
     */
    @Parma
    public boolean telProtectOpen; // 打开或关闭电话保护
    @Parma
    public String secretContactmemo; // 电话保护提示语
    @Parma
    public String contactTime; // 接受时间范围
    @Parma
    public String secretOpenWhoKind; // 谁可以看简历
    @Parma
    public String contactLimit;

}
