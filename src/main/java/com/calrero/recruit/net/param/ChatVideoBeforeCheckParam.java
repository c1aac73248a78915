/*
 * Names the other chat party by oppositeImId and pairs it with a long interviewId, both passed to
 * the constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ChatVideoBeforeCheckParam extends BaseParamBean {
    public ChatVideoBeforeCheckParam(String oppositeImId, long interviewId) {
        this.oppositeImId = oppositeImId;
        this.interviewId = interviewId;
    }

    @Parma
    public String oppositeImId;
    @Parma
    public long interviewId;
}
