/*
 * Extends ReportParam, so besides toUserId, resId and imMsg it also carries the inherited
 * encryUsercId, reportReason and reportCode, which stay at their defaults here.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

public class RecommendResumeParam extends ReportParam {

    @Parma
    public String toUserId;
    @Parma
    public String resId;
    @Parma
    public String imMsg;

    public RecommendResumeParam(String toUserId, String resId, String imMsg) {
        this.toUserId = toUserId;
        this.resId = resId;
        this.imMsg = imMsg;
    }

}
