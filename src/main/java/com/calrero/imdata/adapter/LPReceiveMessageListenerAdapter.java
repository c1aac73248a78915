/*
 * Listener for the plain Message type. onReceiveMessage has an empty body and forwards nothing to
 * the conversation operation.
 */
package com.calrero.imdata.adapter;

import com.calrero.imdata.core.IMConversationBaseListener;
import com.calrero.imdata.inter.IConversationOperation;
import com.calrero.swift.emchat.listener.LPReceiveMessageListener;
import com.calrero.swift.emchat.message.Message;

public class LPReceiveMessageListenerAdapter extends IMConversationBaseListener implements LPReceiveMessageListener {
    public LPReceiveMessageListenerAdapter(IConversationOperation operation) {
        super(operation);
    }

    @Override
    public void onReceiveMessage(Message message) {

    }
}
