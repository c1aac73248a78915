/*
 * Holds an encoded resource id and an integer resource type, both set by the sole constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class BuyPhoneParam extends BaseParamBean {
    public BuyPhoneParam(String encodeResId, int resourceType) {
        this.encodeResId = encodeResId;
        this.resourceType = resourceType;
    }
    @Parma
    public String encodeResId;
    /**
     * The -1 initializer runs before the constructor body, which then replaces it with the
     * argument.
     */
    @Parma
    public int resourceType = -1;
}
