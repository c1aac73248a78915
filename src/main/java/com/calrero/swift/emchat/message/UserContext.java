package com.calrero.swift.emchat.message;

/**
 * 消息服务用户登入的上下文
 */
public class UserContext {
    /**
     * Socket Id
     */
    public String socketId;
}
