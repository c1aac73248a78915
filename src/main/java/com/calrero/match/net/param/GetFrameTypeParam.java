/*
 * Request parameters for the frame-type lookup, holding only the job title code given at
 * construction.
 */
package com.calrero.match.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class GetFrameTypeParam extends BaseParamBean {

    @Parma
    public String jobTitleCode;

    public GetFrameTypeParam(String jobTitleCode) {
        this.jobTitleCode = jobTitleCode;
    }
}
