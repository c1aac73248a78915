/*
 * Carries a single seeker id, set by the constructor, for an unread-detail request.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class UnReadDetailParam extends BaseParamBean{

    @Parma
    public String seekerId;

    public UnReadDetailParam(String seekerId) {
        this.seekerId = seekerId;
    }
}
