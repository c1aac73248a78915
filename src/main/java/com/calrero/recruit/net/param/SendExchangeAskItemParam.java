/*
 * Pairs the other user's id with an int item kind, through either constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SendExchangeAskItemParam extends BaseParamBean {

    @Parma
    public String oppsiteUserId;
    @Parma
    public int itemKind;

    /**
     * The no-argument form leaves oppsiteUserId null and itemKind 0.
     */
    public SendExchangeAskItemParam() {
    }

    public SendExchangeAskItemParam(String oppsiteUserId, int itemKind) {
        this.oppsiteUserId = oppsiteUserId;
        this.itemKind = itemKind;
    }
}
