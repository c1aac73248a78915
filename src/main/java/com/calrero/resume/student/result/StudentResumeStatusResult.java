/*
 * Response whose data field carries a StudentResumeStatusBean.
 */
package com.calrero.resume.student.result;

import com.calrero.resume.student.been.StudentResumeStatusBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class StudentResumeStatusResult extends BaseResult {
    public StudentResumeStatusBean data;
}
