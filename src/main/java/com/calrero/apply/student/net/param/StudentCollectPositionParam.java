/*
 * Request fields for collecting a position; it is valid only when jobId is positive and jobKind
 * passes StudentUtils.isStudentJob.
 */
package com.calrero.apply.student.net.param;

import com.calrero.apply.student.util.StudentUtils;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 收藏学生职位
 */
public class StudentCollectPositionParam extends StudentBaseParam {

    @Parma
    public long jobId;
    @Parma
    public String jobKind;

    public boolean isParamValid() {
        return jobId > 0 && StudentUtils.isStudentJob(jobKind);
    }

}
