/*
 * Two-outcome listener: onSuccess receives a list of EMMessage, and onFail receives an
 * LPEMException, matching the conversation loader's shape.
 */
package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.List;

public interface LPEMLoadMessageListener {

    void onSuccess(List<EMMessage> messages);

    void onFail(LPEMException exception);

}
