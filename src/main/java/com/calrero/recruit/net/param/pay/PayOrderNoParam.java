/*
 * Pairs an order number with an order type in public @Parma fields set by the constructor.
 */
package com.calrero.recruit.net.param.pay;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class PayOrderNoParam extends BaseParamBean {

    @Parma
    public String orderNo;

    @Parma
    public String orderType;

    public PayOrderNoParam(String orderNo, String orderType) {
        this.orderNo = orderNo;
        this.orderType = orderType;
    }
}
