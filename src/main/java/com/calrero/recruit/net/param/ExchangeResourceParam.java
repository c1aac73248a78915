/*
 * Wraps one dynamicData string, set once through the constructor, as the only Parma field here.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ExchangeResourceParam extends BaseParamBean {
    public ExchangeResourceParam(String dynamicData) {
        this.dynamicData = dynamicData;
    }
    @Parma
    public String dynamicData;


}
