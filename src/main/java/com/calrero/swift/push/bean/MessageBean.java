/*
 * Value object that handMessage logs by payload and then forwards to OnPushListener. Its fields
 * are fixed at construction.
 */
package com.calrero.swift.push.bean;

/**
 * 一条推送消息：任务 id、消息 id（通知点击页拿不到时为空串）和平台透传的原始内容
 */
public class MessageBean {

    private final String taskId;
    private final String messageId;
    /**
     * Raw platform text; nothing here parses it.
     */
    private final String payload;

    public MessageBean(String taskId, String messageId, String payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPayload() {
        return payload;
    }
}
