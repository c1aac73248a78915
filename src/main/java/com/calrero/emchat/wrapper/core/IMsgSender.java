package com.calrero.emchat.wrapper.core;

import com.calrero.emchat.wrapper.exception.IMWrapperException;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 发送消息外观类
 */
interface IMsgSender {
    /**
     * 发送消息
     * @param message
     */
    void sendMsg(EMMessage message) throws IMWrapperException;
}
