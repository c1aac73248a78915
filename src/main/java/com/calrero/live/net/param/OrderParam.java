/*
 * Request parameters holding a public @Parma live id; the no-argument constructor leaves it null
 * for later assignment.
 */
package com.calrero.live.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class OrderParam extends BaseParamBean {

    @Parma
    public String liveId;

    public OrderParam(String liveId) {
        this.liveId = liveId;
    }

    public OrderParam() {
    }
}
