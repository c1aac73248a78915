/*
 * Per-message listener: onSuccess and onError each receive the EMMessage, onError also gets an
 * LPEMException, and onProgress gets an int progress value.
 */
package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.message.EMMessage;

public interface LPEMMessageListener {
    void onSuccess(EMMessage message);

    void onError(EMMessage message, LPEMException exception);

    void onProgress(EMMessage message, int progress);
    
}
