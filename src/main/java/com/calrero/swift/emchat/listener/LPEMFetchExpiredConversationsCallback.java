/*
 * Two-outcome callback that delivers a list of EMConversation on success or an LPEMException on
 * failure.
 */
package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.message.EMConversation;

import java.util.List;

public interface LPEMFetchExpiredConversationsCallback {
    void onSuccess(List<EMConversation> conversations);
    
    void onFailed(LPEMException exception);
}
