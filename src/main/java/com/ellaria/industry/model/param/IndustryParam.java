/*
 * Request parameter for loading all industries; the presenter passes its cached version, which is
 * 0 when nothing is cached.
 */
package com.ellaria.industry.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 行业参数。
 */
public class IndustryParam extends BaseParamBean {

    @Parma public int version = 0;

    public IndustryParam(int version) {
        this.version = version;
    }
}
