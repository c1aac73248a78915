/*
 * Carries a job ID and job kind in private fields that only the constructor sets; no accessors are
 * declared.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class JobBaseParam extends BaseParamBean {

    @Parma
    private long jobId;

    @Parma
    private String jobKind;

    public JobBaseParam(long jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }
}
