/*
 * Two-outcome listener: onSuccess receives a list of EMConversation, and onFail receives an
 * LPEMException. It uses onFail rather than the onFailed name used by other callbacks.
 */
package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.message.EMConversation;

import java.util.List;

public interface LPEMLoadConversationListener {
    void onSuccess(List<EMConversation> conversations);

    void onFail(LPEMException e);


}
