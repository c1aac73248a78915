/*
 * Supplies a message-send listener whose callbacks do nothing by default. The one exception is
 * onPrepareSend, which writes a single log line, so subclasses override only the events they need.
 */
package com.calrero.im.wrapper;

import com.calrero.im.utils.IMLog;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMMessageSendListener;
import com.calrero.swift.emchat.message.EMMessage;

public abstract class MsgSenderListener implements LPEMMessageSendListener {
    @Override
    public void onPrepareSend(EMMessage message) {
        IMLog.i("MsgSenderListener-onPrepareSend");
    }

    @Override
    public void onSuccess(EMMessage message) {

    }

    @Override
    public void onError(EMMessage message, LPEMException error) {

    }

    @Override
    public void onProgress(EMMessage message, int progress) {

    }
}
