/*
 * Answers the other chat party's request, carrying their imId, the accept flag and the business
 * type.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class IMAcceptRefuse extends BaseParamBean {

    /**当前聊天的对方的imId*/
    @Parma
    public String oppositeImId;

    /**是否同意 true false*/
    @Parma
    public boolean accept;

    /**业务类型*/
    @Parma
    public String bizType;//  业务类型 1：工作经历 2：项目经历

    /**
     * accept is a primitive, so it can only be true or false, never null.
     */
    public IMAcceptRefuse(String oppositeImId, boolean accept, String bizType) {
        this.oppositeImId = oppositeImId;
        this.accept = accept;
        this.bizType = bizType;
    }
}
