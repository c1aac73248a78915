/*
 * Response that carries a single StudentPositionDetailBean directly as data, with no wrapper.
 */
package com.calrero.apply.student.net.result;

import com.calrero.apply.student.bean.StudentPositionDetailBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class StudentPositionDetailResult extends BaseResult {

    public StudentPositionDetailBean data;


}
