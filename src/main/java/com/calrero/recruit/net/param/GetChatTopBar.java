/*
 * Carries only the opposite IM id, passed to the constructor and stored in a single Parma field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class GetChatTopBar extends BaseParamBean {
    public GetChatTopBar(String oppositeImId) {
        this.oppositeImId = oppositeImId;
    }
    @Parma
    public String oppositeImId;
}
