/*
 * Carries an interview ID together with the free-text reason for cancelling it; both are set by
 * the constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InterviewCancelParam extends BaseParamBean {

    /**
     * 面试id
     */
    @Parma
    public long interviewId;

    /**
     * 取消原因
     */
    @Parma
    public String cancelComment;

    /**
     * cancelComment is stored as given, null included.
     */
    public InterviewCancelParam(long interviewId, String cancelComment) {
        this.interviewId = interviewId;
        this.cancelComment = cancelComment;
    }
}
