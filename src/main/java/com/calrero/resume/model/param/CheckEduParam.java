/*
 * Sends a school name and a major name for an edit check; no validity check is defined here.
 */
package com.calrero.resume.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * <简述> 检查一条教育经历是否可以编辑
 */
public class CheckEduParam extends BaseParamBean {

    @Parma
    public String schoolName; // 学校名称，【必填】

    @Parma
    public String specialName; // 专业名称，【必填】

}
