/*
 * Wraps a single int money value as the only annotated field of a request bean.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SkuListParam extends BaseParamBean{

    @Parma
    public int money;

    public SkuListParam(int money) {
        this.money = money;
    }
}
