/*
 * Package-private contract for sending one message, reporting failure as IMWrapperException.
 */
package com.calrero.recruit.util.imwapper.core;

import com.calrero.recruit.util.imwapper.exception.IMWrapperException;
import com.calrero.swift.emchat.message.EMMessage;

interface IMsgSender {

    void sendMsg(EMMessage message) throws IMWrapperException;
}
