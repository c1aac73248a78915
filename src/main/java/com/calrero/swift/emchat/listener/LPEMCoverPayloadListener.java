/*
 * Single-method listener that receives an EMMessage through onCoverSuccess.
 */
package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.message.EMMessage;

public interface LPEMCoverPayloadListener {

    void onCoverSuccess(EMMessage message);

}
