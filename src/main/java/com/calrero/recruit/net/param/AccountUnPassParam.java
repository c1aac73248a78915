/*
 * Request parameters for rejecting an account, carrying its encoded id and the rejection reason.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class AccountUnPassParam extends BaseParamBean {

    @Parma
    public String encodeId;

    @Parma
    public String reason;

    /**
     * The client source code defaults to 3, the same default used by the pass request.
     */
    @Parma
    public int enumClientSourceTypeCode=3;

    public AccountUnPassParam(String encodeId, String reason) {
        this.encodeId = encodeId;
        this.reason = reason;
    }
}
