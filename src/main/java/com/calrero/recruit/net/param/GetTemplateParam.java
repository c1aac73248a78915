/*
 * Wraps one job title code in a parameter bean; the private field is set only by the constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class GetTemplateParam extends BaseParamBean {

    @Parma
    private String jobTitleCode;//	职位名称

    public GetTemplateParam(String jobTitleCode) {
        this.jobTitleCode = jobTitleCode;
    }
}
