/*
 * Carries a job ID, job kind, applyStatus and page number.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class JobDeliverParam extends BaseParamBean {
    @Parma
    public long jobId;
    @Parma
    public String jobKind;

    /**
     * Boxed Integer starting at -1 until a caller assigns another value; neither constructor sets
     * it.
     */
    @Parma
    public Integer applyStatus = -1;//准备面试2  已淘汰  3 已约面 4 待反馈
    @Parma
    public int curPage;

    /**
     * Leaves jobId and curPage at 0 and jobKind null.
     */
    public JobDeliverParam() {
    }

    public JobDeliverParam(long jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }
}
