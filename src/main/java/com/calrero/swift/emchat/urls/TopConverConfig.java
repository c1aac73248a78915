package com.calrero.swift.emchat.urls;

/**
 * <p>
 * 这是即时通讯置顶会话接口的配置类。
 */
public interface TopConverConfig {

    /**
     * 获取所有置顶的会话
     */
    public String getAllTopConversationGetUrl();

    /**
     * 获取联系人置顶会话接口地址
     */
    public String getContactGetUrl();

    /**
     * 添加置顶单个会话接口url
     */
    public String getAddTopConversationUrl();

    /**
     * 删除置顶单个会话接口url
     */
    public String getDeleteTopConversationUrl();
}
