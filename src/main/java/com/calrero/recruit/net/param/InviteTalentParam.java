/*
 * Carries a job ID and job kind for one invite request.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InviteTalentParam extends BaseParamBean {
    /***
     *
     *      {"jobId":412678838,"jobKind":"3,4"}
     */
    @Parma
    public long jobId;//	否

    @Parma
    public String jobKind;//	否	3,4

    /**
     * Both values go in as given; jobId is a primitive, so it cannot be null.
     */
    public InviteTalentParam(long jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }
}
