/*
 * Carries the job title used to fetch sample duty descriptions; the no-argument constructor leaves
 * title null for later assignment.
 */
package com.calrero.resume.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 按职位名称获取工作职责示例
 */
public class WorkDutySampleParam extends BaseParamBean {

    /**
     * title : Java后台工程师
     */
    @Parma
    public String title;

    public WorkDutySampleParam() {
    }

    public WorkDutySampleParam(String title) {
        this.title = title;
    }
}
