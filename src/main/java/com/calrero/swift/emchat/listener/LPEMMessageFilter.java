/*
 * Single hook that takes an EMMessage and returns an EMMessage as its result.
 */
package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.message.EMMessage;

public interface LPEMMessageFilter {
    EMMessage filterMessage(EMMessage message);
}
