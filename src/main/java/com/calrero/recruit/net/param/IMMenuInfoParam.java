/*
 * Carries the imId of the other party in a conversation, passed to the constructor and stored
 * unchanged.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class IMMenuInfoParam extends BaseParamBean {

    /*	oppositeImId	对话对方imId	String	是*/
    @Parma
    public String oppositeImId;

    public IMMenuInfoParam(String oppositeImId) {
        this.oppositeImId = oppositeImId;
    }
}
