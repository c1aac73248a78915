/*
 * Holds one canId as a package-private long @Parma field, set by the constructor.
 */
package com.calrero.recruit.net.param.interviewfast;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InterviewFastInvitedParam extends BaseParamBean {

    public InterviewFastInvitedParam(long canId) {
        this.canId = canId;
    }

    @Parma
    long canId;
}
