/*
 * Text message body whose msg can be set only through the constructor.
 */
package com.calrero.swift.emchat.message.body;

/**
 * 文本消息体.
 */
public class TextMsgBody extends MsgBody {
    private String msg;

    public TextMsgBody() {
    }

    public TextMsgBody(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
