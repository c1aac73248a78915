/*
 * Builds a command request from an EMMessage whose body must be a CMDMsgBody, copying sender and
 * receiver ids and the body's type and text into @Parma fields.
 */
package com.calrero.swift.emchat.request.param;

import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.CMDMsgBody;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SendCmdParam extends BaseParamBean {
    @Parma
    public String imApp;
    @Parma
    public String imId;

    @Parma
    public String oppositeImId;

    @Parma
    public String type;

    @Parma
    public String body;

    public SendCmdParam(String imApp, EMMessage msg) {
        this.imApp = imApp;
        this.imId = msg.getImId();
        this.oppositeImId = msg.getToImId();
        // A body of another type throws ClassCastException, and a null body passes the cast but
        // throws NullPointerException on getType().
        CMDMsgBody body = (CMDMsgBody) msg.getMsgBody();
        this.type = body.getType();
        this.body = body.getMsgBody();
    }
}
