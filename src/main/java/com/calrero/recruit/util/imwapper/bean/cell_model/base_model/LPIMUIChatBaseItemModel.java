/*
 * Holds the fields shared by chat cells (text, direction, id and time) and fills all but text from
 * an EMMessage in analyze.
 */
package com.calrero.recruit.util.imwapper.bean.cell_model.base_model;

import com.calrero.swift.emchat.message.EMMessage;

public abstract class LPIMUIChatBaseItemModel {

    /**
     * 消息的文字内容
     */
    public String text;

    /**
     * 是否是自己发送的消息
     */
    public boolean isSender;

    /**
     * 当前message id
     */
    public long messageId;

    /**
     * 初始化
     */
    public void analyze(EMMessage original) {
        // Direction SEND marks a message sent by this user; any other direction counts as
        // received.
        isSender = original.getDirection() == EMMessage.Direct.SEND;
        timestamp = original.getMsgTime();
        messageId = original.getMsgId();
    }

    /**
     * 获取当前消息的timestamp
     */
    private long timestamp;

    /**
     * Returns the message time taken by the last analyze, or 0 before the first one.
     */
    public long time() {
        return timestamp;
    }
}
