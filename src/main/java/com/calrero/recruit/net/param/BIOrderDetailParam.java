/*
 * Request parameter identifying a single order by id for a detail query.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class BIOrderDetailParam extends BaseParamBean {

    @Parma
    public long orderId;

    public BIOrderDetailParam(long orderId) {
        this.orderId = orderId;
    }
}
