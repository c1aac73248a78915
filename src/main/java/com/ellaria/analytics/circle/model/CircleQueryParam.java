package com.ellaria.analytics.circle.model;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Looks up the TLog points defined for an xpath and click type.
 */
public class CircleQueryParam extends BaseParamBean {

    @Parma
    public String xpath;
    @Parma
    public String type;

    public CircleQueryParam(String xpath, String type) {
        this.xpath = xpath;
        this.type = type;
    }
}
