/*
 * Request parameter pairing job description text with a job title code. The constructor takes
 * jobDesc first, then jobTitleCode.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class RecommendJobTagsParam extends BaseParamBean {

    @Parma
    public String jobDesc;
    @Parma
    public String jobTitleCode;

    public RecommendJobTagsParam(String jobDesc, String jobTitleCode) {
        this.jobDesc = jobDesc;
        this.jobTitleCode = jobTitleCode;
    }
}
