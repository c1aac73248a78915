/*
 * Carries a job ID and job kind in public fields, set by the constructor and changeable
 * afterwards.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class JobControlParam extends BaseParamBean {
    @Parma
    public long jobId;

    @Parma
    public String jobKind;

    public JobControlParam(long jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }
}
