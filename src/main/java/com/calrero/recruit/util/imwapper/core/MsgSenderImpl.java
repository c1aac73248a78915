/*
 * Default sender: it rejects a null message with IMWrapperException and otherwise passes the
 * message straight to the chat library.
 */
package com.calrero.recruit.util.imwapper.core;

import com.calrero.recruit.util.imwapper.exception.IMWrapperException;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.message.EMMessage;

class MsgSenderImpl implements IMsgSender {

    @Override
    public void sendMsg(EMMessage message) throws IMWrapperException {
        if (message == null) {
            throw new IMWrapperException("sendMsg -- message is null");
        }
        LPChat.getInstance().sendMessage(message);
    }
}
