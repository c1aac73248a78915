/*
 * Holds only canId as a package-private long @Parma field, the same shape as
 * InterviewFastInvitedParam.
 */
package com.calrero.recruit.net.param.interviewfast;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InterviewFastReportParam extends BaseParamBean {

    public InterviewFastReportParam(long canId) {
        this.canId = canId;
    }

    @Parma
    long canId;
}
