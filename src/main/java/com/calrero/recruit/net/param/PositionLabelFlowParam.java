/*
 * Request parameter pairing a job title code with job description text. Both come from the
 * constructor, and nothing here checks them for null or empty.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class PositionLabelFlowParam extends BaseParamBean {
    @Parma
    public String jobtitleCode;
    @Parma
    public String jobDes;

    public PositionLabelFlowParam(String jobtitleCode, String jobDes) {
        this.jobtitleCode = jobtitleCode;
        this.jobDes = jobDes;
    }
}
