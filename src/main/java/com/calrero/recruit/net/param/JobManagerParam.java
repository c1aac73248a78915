/*
 * Carries a job ID and job kind in public fields, both set by the constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class JobManagerParam extends BaseParamBean {
    @Parma
    public long jobId;

    @Parma
    public String jobKind;

    public JobManagerParam(long jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }
}
