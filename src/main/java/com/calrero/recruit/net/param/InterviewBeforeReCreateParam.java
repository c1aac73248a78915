/*
 * Carries the ID of an existing interview as a primitive long, set once through the only
 * constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InterviewBeforeReCreateParam extends BaseParamBean {


    /*interviewId	面试id	long	是		interviewId*/
    @Parma
    public long interviewId;

    public InterviewBeforeReCreateParam(long interviewId) {
        this.interviewId = interviewId;
    }
}
