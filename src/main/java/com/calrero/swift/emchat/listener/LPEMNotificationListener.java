/*
 * Single callback that hands over one EMConversation as lastUnreadConversation.
 */
package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.message.EMConversation;

public interface LPEMNotificationListener {
    void notifyLastUnreadConversation(EMConversation lastUnreadConversation);
}
