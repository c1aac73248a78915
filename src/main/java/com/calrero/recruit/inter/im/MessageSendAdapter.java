/*
 * Gives empty bodies for the prepare, success, error and progress send callbacks, so a listener
 * can subclass it and override only the events it handles.
 */
package com.calrero.recruit.inter.im;

import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMMessageSendListener;
import com.calrero.swift.emchat.message.EMMessage;

public class MessageSendAdapter implements LPEMMessageSendListener {
    @Override
    public void onPrepareSend(EMMessage message) {

    }

    @Override
    public void onSuccess(EMMessage message) {

    }

    @Override
    public void onError(EMMessage message, LPEMException e) {

    }

    @Override
    public void onProgress(EMMessage message, int progress) {

    }
}
