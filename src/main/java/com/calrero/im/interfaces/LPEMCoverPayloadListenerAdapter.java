/*
 * Base cover-payload listener whose success handler only logs the message; subclasses override it
 * to act on the result.
 */
package com.calrero.im.interfaces;

import com.calrero.im.utils.IMLog;
import com.calrero.swift.emchat.listener.LPEMCoverPayloadListener;
import com.calrero.swift.emchat.message.EMMessage;

public abstract class LPEMCoverPayloadListenerAdapter implements LPEMCoverPayloadListener {

    @Override
    public void onCoverSuccess(EMMessage lpEMMessage) {
        IMLog.i("LPEMCoverPayloadListenerAdapter：onCoverSuccess：message：" + lpEMMessage);
    }
}
