/*
 * Request parameters sent after a quick reply: an integer reply type and the other user's id.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class AfterQuickReplyParam extends BaseParamBean {
    /**
     * The int field defaults to 0 until the constructor sets it.
     */
    @Parma
    public int replyType;

    @Parma
    public String usercId;

    public AfterQuickReplyParam(int replyType, String usercId) {
        this.replyType = replyType;
        this.usercId = usercId;
    }
}
