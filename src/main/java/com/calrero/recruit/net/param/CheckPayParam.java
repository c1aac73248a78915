/*
 * Carries one order number string, set by the constructor, in a single Parma field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CheckPayParam extends BaseParamBean {
    public CheckPayParam(String orderNo) {
        this.orderNo = orderNo;
    }
    @Parma
    public String orderNo;
}
