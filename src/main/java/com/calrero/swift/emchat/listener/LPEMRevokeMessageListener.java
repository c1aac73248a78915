/*
 * Single callback that receives the EMMessage passed to onMessageRevoke.
 */
package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.message.EMMessage;

public interface LPEMRevokeMessageListener {

    void onMessageRevoke(EMMessage message);

}
