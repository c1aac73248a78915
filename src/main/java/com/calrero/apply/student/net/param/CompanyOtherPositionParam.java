/*
 * Request fields for fetching a company's other positions; isParamValid needs a positive job id, a
 * positive company id and a job kind that StudentUtils.isStudentJob accepts.
 */
package com.calrero.apply.student.net.param;

import com.calrero.apply.student.util.StudentUtils;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 获取公司其它职位
 */
public class CompanyOtherPositionParam extends StudentBaseParam {

    @Parma
    public long jobId;
    @Parma
    public long compId;
    @Parma
    public String jobKind;

    public boolean isParamValid() {
        return jobId > 0 && compId > 0 && StudentUtils.isStudentJob(jobKind);
    }
}
