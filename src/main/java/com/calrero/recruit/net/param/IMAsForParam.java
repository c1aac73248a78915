/*
 * Carries the other chat party's imId and a business type string, both set by the constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class IMAsForParam extends BaseParamBean {

    /**当前聊天的对方的imId*/
    @Parma
    public String oppositeImId;

    /**
     * A String, so codes are passed as text, e.g. "1".
     */
    @Parma
    public String bizType;//  业务类型 1：工作经历 2：项目经历

    public IMAsForParam(String oppositeImId, String bizType) {
        this.oppositeImId = oppositeImId;
        this.bizType = bizType;
    }
}
