/*
 * Request parameter identifying one job by jobId and jobKind, set through its only constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class QuickStartParam extends BaseParamBean {

    @Parma
    public long jobId;
    @Parma
    public String jobKind;

    public QuickStartParam(long jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }
}
