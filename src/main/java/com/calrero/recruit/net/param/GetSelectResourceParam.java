/*
 * Holds an accountType string and an encoded account id, both set by the constructor in that
 * argument order and stored unchanged.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class GetSelectResourceParam extends BaseParamBean {
    public GetSelectResourceParam(String accountType, String encodeAccountId) {
        this.accountType = accountType;
        this.encodeAccountId = encodeAccountId;
    }
    @Parma
    public String accountType;

    @Parma
    public String encodeAccountId;
}
