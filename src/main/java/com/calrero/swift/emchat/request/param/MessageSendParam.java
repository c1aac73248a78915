/*
 * Builds a send request from an EMMessage by flattening it into String and long @Parma fields. Ids
 * and time are read straight from the message, enum-like values become their getValue() text, and
 * the payload text comes from Utils.getPayloadString.
 */
package com.calrero.swift.emchat.request.param;

import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.Utils;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class MessageSendParam extends BaseParamBean {
    @Parma
    public String imApp;
    @Parma
    public String imId;
    @Parma
    public String imClientId;
    @Parma
    public String oppositeImId;
    @Parma
    public long msgTime;
    @Parma
    public String chatType;
    @Parma
    public String payload;
    @Parma
    public String msgType;
    @Parma
    public String save;
    @Parma
    public String count;

    public MessageSendParam(String imApp, String imClientId, EMMessage message) {
        this.imApp = imApp;
        this.imId = message.getImId();
        this.imClientId = imClientId;
        this.oppositeImId = message.getToImId();
        this.msgTime = message.getMsgTime();
        // chatType, msgType and bussType are dereferenced, so a message with any of them null
        // throws NullPointerException here.
        this.chatType = message.getChatType().getValue();
        this.payload = Utils.getPayloadString(message, true);
        this.msgType = message.getMsgType().getValue();
        this.save = message.getBussType().getValue();
        // The push flag becomes text: isPush() true gives "1", false gives "0".
        this.count = message.isPush() ? "1" : "0";
    }

}
