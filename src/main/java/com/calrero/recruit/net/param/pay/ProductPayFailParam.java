/*
 * Holds order type, order number and reason as public @Parma fields.
 */
package com.calrero.recruit.net.param.pay;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ProductPayFailParam extends BaseParamBean {

    @Parma
    public String orderType;

    @Parma
    public String orderNo;

    @Parma
    public String reason;

    /**
     * Argument order (orderNo, reason, orderType) differs from field order, so callers must follow
     * the constructor's order.
     */
    public ProductPayFailParam(String orderNo, String reason, String orderType) {
        this.orderNo = orderNo;
        this.reason = reason;
        this.orderType = orderType;
    }
}
