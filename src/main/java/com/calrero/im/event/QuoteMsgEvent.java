/*
 * Wraps one EMMessage given to the constructor; the no-argument constructor leaves getMessage
 * returning null.
 */
package com.calrero.im.event;

import com.calrero.swift.emchat.message.EMMessage;

public class QuoteMsgEvent {

    public EMMessage getMessage() {
        return message;
    }

    private EMMessage message;

    public QuoteMsgEvent(EMMessage message) {
        this.message = message;
    }

    public QuoteMsgEvent() {
    }
}
