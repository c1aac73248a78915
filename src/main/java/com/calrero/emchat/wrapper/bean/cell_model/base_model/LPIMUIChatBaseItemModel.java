/*
 * Base chat item that records from a message whether this side sent it and its time, read back
 * through time().
 */
package com.calrero.emchat.wrapper.bean.cell_model.base_model;

import com.calrero.swift.emchat.message.EMMessage;

public abstract class LPIMUIChatBaseItemModel {

    public String text;

    public boolean isSender;

    private long timestamp;

    public void analyze(EMMessage orignal) {
        this.isSender = orignal.getDirection() == EMMessage.Direct.SEND;
        this.timestamp = orignal.getMsgTime();
    }

    public long time() {
        return timestamp;
    }
}
