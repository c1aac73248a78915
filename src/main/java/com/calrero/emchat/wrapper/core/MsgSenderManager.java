/*
 * Eagerly created singleton that forwards sendMsg to a MsgSenderImpl held through the IMsgSender
 * interface. This keeps the null check and the LPChat call in one place. IMWrapperException passes
 * straight through to the caller.
 */
package com.calrero.emchat.wrapper.core;

import com.calrero.emchat.wrapper.exception.IMWrapperException;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 消息发送器管理类
 *
 */

public class MsgSenderManager {
    private static MsgSenderManager manager = new MsgSenderManager();
    private IMsgSender iMsgSender;

    private MsgSenderManager() {
        iMsgSender = new MsgSenderImpl();
    }

    public static MsgSenderManager getInstance() {
        return manager;
    }


    public void sendMsg(EMMessage message) throws IMWrapperException {
        iMsgSender.sendMsg(message);
    }
}
