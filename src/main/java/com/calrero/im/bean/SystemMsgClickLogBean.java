/*
 * Collects a system-message click report: the whole message text, the selected text and the
 * message id. It is write-only here, with setters only.
 */
package com.calrero.im.bean;

/**
 * 推送消息点击上报
 */

public class SystemMsgClickLogBean {
    //整条消息文本
    private String  all_text;
    //被选中文本
    private String blue_text;
    //msgId
    private String message_id;

    public void setAll_text(String all_text) {
        this.all_text = all_text;
    }

    public void setBlue_text(String blue_text) {
        this.blue_text = blue_text;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }
}
