/*
 * Request parameter carrying the other party's IM id before a chat begins.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class BeforeChatParam extends BaseParamBean {

    @Parma
    public String oppositeImId;

    public BeforeChatParam(String oppositeImId) {
        this.oppositeImId = oppositeImId;
    }
}
