/*
 * Carries one canId value, a primitive long set by the constructor, in a Parma-annotated field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InterviewFastResumeDetailParam extends BaseParamBean {
    @Parma
    public long canId;

    public InterviewFastResumeDetailParam(long canId) {
        this.canId = canId;
    }
}
