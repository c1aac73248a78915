/*
 * Adds an onPrepareSend hook to the success, error and progress callbacks inherited from
 * LPEMMessageListener.
 */
package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.message.EMMessage;

public interface LPEMMessageSendListener extends LPEMMessageListener {
    
    void onPrepareSend(EMMessage message);
}
