package com.calrero.swift.emchat.urls;

/**
 * <p>
 * 这是即时通讯其他接入的配置类。
 */
public interface ExtraConfig {

    /**
     * 获取消息已阅读接口url
     */
    public String getAllMsgReadUrl();

    /**
     * 获取撤回消息接口url
     */
    public String getRevokeMessageUrl();
}
