/*
 * Request parameters for approving an account, identified by its encoded id.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class AccountPassParam extends BaseParamBean {

    @Parma
    public String encodeId;

    /**
     * The client source code defaults to 3 and is sent with every instance unless reassigned.
     */
    @Parma
    public int enumClientSourceTypeCode=3;

    public AccountPassParam(String encodeId) {
        this.encodeId = encodeId;
    }
}
