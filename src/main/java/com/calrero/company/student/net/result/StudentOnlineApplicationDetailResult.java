/*
 * Response wrapper for one online application detail; the payload sits in data, alongside the
 * fields inherited from BaseResult.
 */
package com.calrero.company.student.net.result;

import com.calrero.company.student.bean.StudentOnlineApplicationDetailBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class StudentOnlineApplicationDetailResult extends BaseResult{
    public StudentOnlineApplicationDetailBean data;
}
