/*
 * Packs the arguments of a message fetch request into @Parma fields, set by a single constructor.
 */
package com.calrero.swift.emchat.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class MessageGetParam extends BaseParamBean {
    @Parma
    public String imApp;
    @Parma
    public String imId;

    @Parma
    public String oppositeImId;
    @Parma
    public String maxMessageId;
    @Parma
    public int pageSize;

    /**
     * Values are copied without checks, so a null maxMessageId or a zero or negative pageSize
     * passes through as given.
     */
    public MessageGetParam(String imApp, String imId, String oppositeImId, String maxMessageId, int pageSize) {
        this.imApp = imApp;
        this.imId = imId;
        this.oppositeImId = oppositeImId;
        this.maxMessageId = maxMessageId;
        this.pageSize = pageSize;
    }


}
