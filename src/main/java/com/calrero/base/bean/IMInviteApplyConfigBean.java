/*
 * Holds two title strings, read through getters only; the class has no setters.
 */
package com.calrero.base.bean;

/**
 * 应聘邀请的标题配置：消息主标题与接受邀请后的聊天标题
 */
public class IMInviteApplyConfigBean {

    private String mainTitle;

    private String chatTitle;

    public String getMainTitle() {
        return mainTitle;
    }

    public String getChatTitle() {
        return chatTitle;
    }
}
