/*
 * Eagerly created singleton through which every send passes. It forwards to one package-private
 * IMsgSender, so callers outside the package depend only on this class.
 */
package com.calrero.recruit.util.imwapper.core;

import com.calrero.recruit.util.imwapper.exception.IMWrapperException;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * manager msg sender.
 */

public class MsgSenderManager {


    private static MsgSenderManager manager = new MsgSenderManager();

    private MsgSenderManager() {
    }

    public static MsgSenderManager getInstance() {
        return manager;
    }

    private IMsgSender iMsgSender = new MsgSenderImpl();


    public void sendMsg(EMMessage message) throws IMWrapperException {
        iMsgSender.sendMsg(message);
    }
}
