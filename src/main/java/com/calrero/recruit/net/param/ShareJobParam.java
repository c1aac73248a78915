/*
 * Holds job id, job kind, page number and name for a shared-job request, and three constructors
 * fill more of these fields in turn.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ShareJobParam extends BaseParamBean{

    @Parma
    public long jobId;

    @Parma
    public String jobKind;

    @Parma
    public int curPage;

    @Parma
    public String name;

    /**
     * Leaves curPage at its int default 0 and name null.
     */
    public ShareJobParam(long jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }

    /**
     * Sets the page but leaves name null.
     */
    public ShareJobParam(long jobId, String jobKind, int curPage) {
        this.jobId = jobId;
        this.jobKind = jobKind;
        this.curPage = curPage;
    }

    public ShareJobParam(long jobId, String jobKind, int curPage, String name) {
        this.jobId = jobId;
        this.jobKind = jobKind;
        this.curPage = curPage;
        this.name = name;
    }
}
