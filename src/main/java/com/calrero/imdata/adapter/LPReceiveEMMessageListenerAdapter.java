/*
 * Listener for received messages, command messages and batches of offline messages. All three
 * callbacks have empty bodies, so none of these arrivals is passed to the conversation operation
 * held by the base class.
 */
package com.calrero.imdata.adapter;

import com.calrero.imdata.core.IMConversationBaseListener;
import com.calrero.imdata.inter.IConversationOperation;
import com.calrero.swift.emchat.listener.LPReceiveEMMessageListener;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.List;

public class LPReceiveEMMessageListenerAdapter extends IMConversationBaseListener implements LPReceiveEMMessageListener {
    public LPReceiveEMMessageListenerAdapter(IConversationOperation operation) {
        super(operation);
    }

    @Override
    public void onMessageReceive(String s, EMMessage emMessage) {

    }

    @Override
    public void onCMDMessageReceive(String s, EMMessage emMessage) {

    }

    @Override
    public void onReceiveOfflineMessage(String s, List<EMMessage> list) {

    }
}
