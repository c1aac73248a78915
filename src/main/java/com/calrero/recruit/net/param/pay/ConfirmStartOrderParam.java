/*
 * Holds an order number, a coupon id and an order type as public @Parma fields set by the
 * constructor.
 */
package com.calrero.recruit.net.param.pay;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ConfirmStartOrderParam extends BaseParamBean {

    @Parma
    public String orderNo;

    /**
     * The leading underscore is part of the field name and is kept the same in the constructor
     * parameter.
     */
    @Parma
    public long _couponId;

    @Parma
    public String orderType;

    public ConfirmStartOrderParam(String orderNo, long _couponId, String orderType) {
        this.orderNo = orderNo;
        this._couponId = _couponId;
        this.orderType = orderType;
    }
}
