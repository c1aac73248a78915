/*
 * Request fields for removing a collected position, with the same checks as collecting: a positive
 * jobId and a student job kind.
 */
package com.calrero.apply.student.net.param;

import com.calrero.apply.student.util.StudentUtils;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 取消收藏
 */
public class StudentUnCollectPositionParam extends StudentBaseParam {

    @Parma
    public long jobId;
    @Parma
    public String jobKind;

    public boolean isParamValid() {
        return jobId > 0 && StudentUtils.isStudentJob(jobKind);
    }

}
