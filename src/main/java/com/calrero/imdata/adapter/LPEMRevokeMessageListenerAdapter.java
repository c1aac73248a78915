/*
 * Revoke listener bound to the conversation operation. onMessageRevoke has an empty body, so a
 * revoked message does not reach the operation.
 */
package com.calrero.imdata.adapter;

import com.calrero.imdata.core.IMConversationBaseListener;
import com.calrero.imdata.inter.IConversationOperation;
import com.calrero.swift.emchat.listener.LPEMRevokeMessageListener;
import com.calrero.swift.emchat.message.EMMessage;

public class LPEMRevokeMessageListenerAdapter extends IMConversationBaseListener implements LPEMRevokeMessageListener {
    public LPEMRevokeMessageListenerAdapter(IConversationOperation operation) {
        super(operation);
    }

    @Override
    public void onMessageRevoke(EMMessage emMessage) {

    }
}
