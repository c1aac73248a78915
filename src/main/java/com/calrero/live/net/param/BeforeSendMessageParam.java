/*
 * Request parameters carrying a group chat id and message text, both marked with @Parma; the
 * no-argument constructor leaves the id 0 and the message null.
 */
package com.calrero.live.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class BeforeSendMessageParam extends BaseParamBean {

    @Parma
    private long groupChatId;
    @Parma
    private String message;

    public BeforeSendMessageParam(long groupChatId, String message) {
        this.groupChatId = groupChatId;
        this.message = message;
    }

    public BeforeSendMessageParam() {
    }
}
