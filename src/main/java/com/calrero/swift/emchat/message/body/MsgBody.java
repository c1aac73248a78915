package com.calrero.swift.emchat.message.body;

/**
 * Base of the message bodies; type is the body's kind as sent in the payload.
 */
public abstract class MsgBody {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
