/*
 * Identifies both sides of a chat by imId and oppositeImId, both required by the constructor and
 * held in Parma fields.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ChatSpecialFavourDefaultContextParam extends BaseParamBean {
    public ChatSpecialFavourDefaultContextParam(String imId, String oppositeImId) {
        this.imId = imId;
        this.oppositeImId = oppositeImId;
    }

    @Parma
    public String imId;
    @Parma
    public String oppositeImId;
}
