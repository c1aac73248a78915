package com.calrero.swift.emchat.message.body;

/**
 * 命令消息体: the command's type and its raw body string.
 */
public class CMDMsgBody extends MsgBody {
    private String msgBody;

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }
}
