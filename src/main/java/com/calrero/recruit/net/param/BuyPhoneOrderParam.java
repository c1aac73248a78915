/*
 * Pairs an encoded resource id with an opaque bizData string; both come from the constructor and
 * sit in Parma-annotated fields unchanged.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class BuyPhoneOrderParam extends BaseParamBean {
    public BuyPhoneOrderParam(String encodeResId, String bizData) {
        this.encodeResId = encodeResId;
        this.bizData = bizData;
    }

    @Parma
    public String encodeResId;
    @Parma
    public String bizData;

}
