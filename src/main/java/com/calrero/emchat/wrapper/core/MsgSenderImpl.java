/*
 * Package-private sender behind MsgSenderManager. It rejects a null message with
 * IMWrapperException and otherwise hands the message to the LPChat singleton to send.
 */
package com.calrero.emchat.wrapper.core;

import com.calrero.emchat.wrapper.exception.IMWrapperException;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 发送消息外观类实现类
 */
class MsgSenderImpl implements IMsgSender {
    @Override
    public void sendMsg(EMMessage message) throws IMWrapperException {
        if (message == null) {
            throw new IMWrapperException("sendMsg -- message is null");
        }
        LPChat.getInstance().sendMessage(message);
    }
}
