/*
 * Wraps a single encoded resource id, set once through the constructor, as the one Parma-annotated
 * field of a param bean.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class BigBBuyParam extends BaseParamBean {

    public BigBBuyParam(String encodeResId) {
        this.encodeResId = encodeResId;
    }

    @Parma
    public String encodeResId;
}
