/*
 * Request fields for loading one student position's detail, set through the constructor or the
 * public fields. The no-arg constructor leaves jobId at 0, so the param stays invalid until a
 * positive id and a student job kind are set.
 */
package com.calrero.apply.student.net.param;

import com.calrero.apply.student.util.StudentUtils;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 学生职位详情
 */
public class StudentPositionDetailParam extends StudentBaseParam {
    @Parma
    public long jobId;
    @Parma
    public String jobKind;

    public StudentPositionDetailParam(long jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }

    public StudentPositionDetailParam() {
    }


    public boolean isParamValid() {
        return jobId > 0 && StudentUtils.isStudentJob(jobKind);
    }
}
