/*
 * Holds a list of feedback keys and a job title code for a template feedback request. The list is
 * kept by reference, so later changes by the caller are seen here.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class TemplateFeedBackParam extends BaseParamBean{

    @Parma
    public List<String> feedbackKeys;

    @Parma
    public String jobTitleCode;

    public TemplateFeedBackParam(List<String> feedbackKeys, String jobTitleCode) {
        this.feedbackKeys = feedbackKeys;
        this.jobTitleCode = jobTitleCode;
    }
}
