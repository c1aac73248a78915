/*
 * Request parameter that names an opposite user and a job.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class QuickStartSmsParam extends BaseParamBean {

    @Parma
    public long jobId;
    @Parma
    public String jobKind;
    @Parma
    public String oppsiteUserId;
    @Parma
    public String source;

    /**
     * The arguments put oppsiteUserId first, unlike the field order. source has no parameter and
     * is always fixed to "app_fast_chat_match".
     */
    public QuickStartSmsParam(String oppsiteUserId, long jobId, String jobKind) {
        this.oppsiteUserId = oppsiteUserId;
        this.source = "app_fast_chat_match";
        this.jobId = jobId;
        this.jobKind = jobKind;
    }
}
