/*
 * Bundles a job intention's title code, location code, salary range, industries and student flag
 * for a salary check, with no validity check defined here.
 */
package com.calrero.resume.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

/**
 * <简述>检查期望薪资是否合理合法
 */
public class CheckExceptSalaryParam extends BaseParamBean {

    /**
     * Boxed, so it can be left null when creating.
     */
    @Parma
    public Long id; // 求职意向id，【编辑时传，创建时不传】 (long)

    @Parma
    public String encryResId; // 简历id, 【必填】

    @Parma
    public String jobtitleCode; // 期望职位code，【必填】

    @Parma
    public String dqCode; // 期望地点code，【至少市级】

    /**
     * Primitive ints, so unset salary values default to 0 rather than null.
     */
    @Parma
    public int wantSalaryLow; // 期望薪资低薪

    @Parma
    public int wantSalaryHigh; // 期望薪资高薪

    @Parma
    public int wantSalaryMonths; // 期望薪资几薪

    @Parma
    public List<String> industries; // 期望行业列表，【至少二级行业】

    @Parma
    public boolean student; // 是否学生

}
