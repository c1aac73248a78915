/*
 * Identifies a position by a long jobId together with a jobKind string, both taken by the
 * constructor and stored unchanged.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class DeletePositionParam extends BaseParamBean {
    public DeletePositionParam(long jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }
    @Parma
    public long jobId;
    @Parma
    public String jobKind;
}
