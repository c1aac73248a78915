/*
 * Carries only the opposite party's IM id, set by the constructor and stored in one
 * Parma-annotated field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ChatVideoUserInfoParam extends BaseParamBean {
    public ChatVideoUserInfoParam(String oppositeImId) {
        this.oppositeImId = oppositeImId;
    }

    @Parma
    public String oppositeImId;
}
