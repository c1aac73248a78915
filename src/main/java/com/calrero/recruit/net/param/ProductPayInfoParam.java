/*
 * Request parameter carrying dynamicData as one string.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ProductPayInfoParam extends BaseParamBean {

    @Parma
    public String dynamicData;

    public ProductPayInfoParam(String dynamicData) {
        this.dynamicData = dynamicData;
    }

    /**
     * Unannotated holder of recharge and job fields. The outer class does not reference it, and
     * its constructor takes dynamicData only as a String.
     */
    public static class DynamicDataForm {
        public int rechargeNums;
        public String il_mscid;
        public long jobId;
        public String jobKind;
        public String resourceType;
        public String resId;
    }
}
