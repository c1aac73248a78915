/*
 * Fields are public, with no constructor or validation, so callers fill them directly. jobId is a
 * boxed Long and may stay null.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 类描述：职位负反馈上报
 */
public class PositionNegativeFeedbackParam extends BaseParamBean {

    @Parma
    public String asFrom;

    @Parma
    public Long jobId;

    @Parma
    public String jobKind;

    @Parma
    public String reasonCode;
}
