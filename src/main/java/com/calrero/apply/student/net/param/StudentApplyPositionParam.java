/*
 * Request fields for applying to a student position with a resume id; it is valid only with a
 * positive jobId, a student job kind and a non-empty resId.
 */
package com.calrero.apply.student.net.param;

import android.text.TextUtils;

import com.calrero.apply.student.util.StudentUtils;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 投递学生职位
 */
public class StudentApplyPositionParam extends StudentBaseParam {

    @Parma
    public long jobId;
    @Parma
    public String jobKind;
    @Parma
    public String resId;

    public boolean isParamValid() {
        return jobId > 0 && StudentUtils.isStudentJob(jobKind) && !TextUtils.isEmpty(resId);
    }

}
