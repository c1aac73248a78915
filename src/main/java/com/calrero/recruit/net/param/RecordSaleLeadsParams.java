/*
 * Request parameter carrying one dynamicCode string, supplied through its only constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class RecordSaleLeadsParams extends BaseParamBean {
    @Parma
    public String dynamicCode;

    public RecordSaleLeadsParams(String dynamicCode) {
        this.dynamicCode = dynamicCode;
    }
}
