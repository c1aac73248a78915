/*
 * Carries a job ID and job kind, both set by the constructor, in Parma-annotated public fields.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class MiniAppQrCodeParam extends BaseParamBean {
    @Parma
    public long jobId;//	职位id

    @Parma
    public String jobKind;//职位类型

    public MiniAppQrCodeParam(long jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }
}
