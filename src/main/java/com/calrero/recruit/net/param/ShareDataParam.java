/*
 * Holds a job id and job kind, plus an optional int share image type.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * <pre>
 *
 *     desc   : 获取分享内容json串
 *
 * </pre>
 */

public class ShareDataParam extends BaseParamBean {

    @Parma
    public long jobId;
    @Parma
    public String jobKind;
    @Parma
    public int shareImgType;

    /**
     * Leaves shareImgType at 0; the three-argument form is the one that sets it.
     */
    public ShareDataParam(long jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }

    public ShareDataParam(long jobId, String jobKind, int shareImgType) {
        this.jobId = jobId;
        this.jobKind = jobKind;
        this.shareImgType = shareImgType;
    }

}
