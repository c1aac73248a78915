/*
 * Request parameter bean with one @Parma field, pageNo; the no-argument constructor leaves it at 0
 * and the other sets it.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class WhoSeeMeParamNew extends BaseParamBean {
    @Parma
    public int pageNo;

    public WhoSeeMeParamNew() {

    }

    public WhoSeeMeParamNew(int pageNo) {
        this.pageNo = pageNo;
    }
}
