/*
 * Empty abstract base shared by the student position request params.
 */
package com.calrero.apply.student.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

public abstract class StudentBaseParam extends BaseParamBean {

}
