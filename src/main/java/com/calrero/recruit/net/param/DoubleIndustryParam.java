/*
 * Holds a single lang string, given at construction, in one Parma field of this bean.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class DoubleIndustryParam extends BaseParamBean {
    public DoubleIndustryParam(String lang) {
        this.lang = lang;
    }
    @Parma
    public String lang;
}
