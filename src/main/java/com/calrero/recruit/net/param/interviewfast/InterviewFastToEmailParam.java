/*
 * Pairs canId with a mail address string, both package-private @Parma fields set by the
 * constructor with no format or null check.
 */
package com.calrero.recruit.net.param.interviewfast;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InterviewFastToEmailParam extends BaseParamBean {

    public InterviewFastToEmailParam(long canId, String mailAddr) {
        this.canId = canId;
        this.mailAddr = mailAddr;
    }

    @Parma
    long canId;
    @Parma
    String mailAddr;
}
