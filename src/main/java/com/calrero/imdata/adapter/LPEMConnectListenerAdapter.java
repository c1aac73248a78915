/*
 * Connection listener bound to a conversation operation through the base constructor. Both the
 * connect-state callback and the offline-message-state callback have empty bodies, so these events
 * change nothing here.
 */
package com.calrero.imdata.adapter;

import com.calrero.imdata.core.IMConversationBaseListener;
import com.calrero.imdata.inter.IConversationOperation;
import com.calrero.swift.emchat.listener.LPEMConnectListener;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.emchat.status.LPEMOfflineMsgState;
import com.calrero.swift.emchat.status.OffLineReason;

public class LPEMConnectListenerAdapter extends IMConversationBaseListener implements LPEMConnectListener {
    public LPEMConnectListenerAdapter(IConversationOperation operation) {
        super(operation);
    }

    /**
     * None of the arguments is read: not the unnamed string, the state or the reason.
     */
    @Override
    public void onConnectStateChange(String s, LPEMConnectState connectState, OffLineReason offLineReason) {

    }

    @Override
    public void onOfflineMsgStateChange(String s, LPEMOfflineMsgState offlineMsgState) {

    }
}
