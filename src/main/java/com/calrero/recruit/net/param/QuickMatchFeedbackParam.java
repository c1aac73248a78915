/*
 * Request parameter that pairs a job, given by jobId and jobKind, with a resumeId and a reasonCode
 * string. The one constructor sets all four, and nothing checks them for null.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class QuickMatchFeedbackParam extends BaseParamBean {
    @Parma
    public long jobId;
    @Parma
    public String jobKind;
    @Parma
    public String resumeId;
    @Parma
    public String reasonCode;

    public QuickMatchFeedbackParam(long jobId, String jobKind, String resumeId, String reasonCode) {
        this.jobId = jobId;
        this.jobKind = jobKind;
        this.resumeId = resumeId;
        this.reasonCode = reasonCode;
    }
}
