/*
 * Request parameter naming the resume whose basic information is requested.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class BasicResumeInfoParam extends BaseParamBean {
    /**
     * 用户简历resId
     */
    @Parma
    public String resId;

    public BasicResumeInfoParam(String resId) {
        this.resId = resId;
    }
}
