/*
 * Single-method callback that hands back one EMConversation.
 */
package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.message.EMConversation;

public interface LPEMConversationCallback {
    void onConversation(EMConversation conversation);
}
