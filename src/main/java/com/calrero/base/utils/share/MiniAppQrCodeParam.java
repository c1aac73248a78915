/*
 * Request parameters for a QR code lookup: the job id and the job kind, both set by the
 * constructor and marked @Parma.
 */
package com.calrero.base.utils.share;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class MiniAppQrCodeParam extends BaseParamBean {
    @Parma
    public String jobKind;
    @Parma
    public long jobId;

    public MiniAppQrCodeParam(long jobId, String jobKind) {

        this.jobId = jobId;
        this.jobKind = jobKind;
    }
}
