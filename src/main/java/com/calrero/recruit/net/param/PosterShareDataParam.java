/*
 * Request parameter naming one job by its jobId and jobKind. The constructor sets both, and both
 * are annotated with Parma.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class PosterShareDataParam extends BaseParamBean {
    @Parma
    public long jobId;
    @Parma
    public String jobKind;

    public PosterShareDataParam(long jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }
}
