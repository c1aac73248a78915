/*
 * Holds a single channel string supplied at construction, in a Parma field of this param bean.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ChatVideoStatistics extends BaseParamBean {
    public ChatVideoStatistics(String channel) {
        this.channel = channel;
    }
    @Parma
    public String channel;
}
