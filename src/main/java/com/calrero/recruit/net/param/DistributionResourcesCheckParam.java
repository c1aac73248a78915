/*
 * Wraps one dynamicData string, supplied at construction, as the bean's only Parma field; its
 * content passes through untouched.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class DistributionResourcesCheckParam extends BaseParamBean {
    public DistributionResourcesCheckParam(String dynamicData) {
        this.dynamicData = dynamicData;
    }

    @Parma
    public String dynamicData;
}
