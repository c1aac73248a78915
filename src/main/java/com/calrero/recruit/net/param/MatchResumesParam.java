/*
 * Carries an optional job ID and job kind; jobId is a boxed Long, so null can be passed unlike in
 * the primitive-long beans.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class MatchResumesParam extends BaseParamBean {

    @Parma
    public Long jobId;//	职位Id	否
    @Parma
    public String jobKind;//	职位类型	否	1,2 或 2 或 1

    public MatchResumesParam(Long jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }
}
