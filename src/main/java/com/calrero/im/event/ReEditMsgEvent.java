/*
 * Wraps one EMMessage given to the constructor; the no-argument constructor leaves getMessage
 * returning null.
 */
package com.calrero.im.event;

import com.calrero.swift.emchat.message.EMMessage;

public class ReEditMsgEvent {
    public ReEditMsgEvent(EMMessage message) {
        this.message = message;
    }


    public EMMessage getMessage() {
        return message;
    }

    private EMMessage message;

    public ReEditMsgEvent() {
    }
}
