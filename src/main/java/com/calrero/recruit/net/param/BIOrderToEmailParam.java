/*
 * Request parameters for sending an order, by id, to an email address.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class BIOrderToEmailParam extends BaseParamBean {

    @Parma
    public long orderId;
    @Parma
    public String email;

    public BIOrderToEmailParam(long orderId, String email) {
        this.orderId = orderId;
        this.email = email;
    }
}
