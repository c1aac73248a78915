/*
 * Extends the two chat ids with a context string, all three set once in the constructor and
 * exposed as Parma fields.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ChatSpecialFavourSendParam extends BaseParamBean {
    public ChatSpecialFavourSendParam(String imId, String oppositeImId, String context) {
        this.imId = imId;
        this.oppositeImId = oppositeImId;
        this.context = context;
    }

    @Parma
    public String imId;
    @Parma
    public String oppositeImId;
    @Parma
    public String context;
}
