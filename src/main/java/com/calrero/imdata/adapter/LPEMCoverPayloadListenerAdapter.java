/*
 * Cover-payload listener tied to the conversation operation. Its only callback, onCoverSuccess,
 * has an empty body and ignores the message it receives.
 */
package com.calrero.imdata.adapter;

import com.calrero.imdata.core.IMConversationBaseListener;
import com.calrero.imdata.inter.IConversationOperation;
import com.calrero.swift.emchat.listener.LPEMCoverPayloadListener;
import com.calrero.swift.emchat.message.EMMessage;

public class LPEMCoverPayloadListenerAdapter extends IMConversationBaseListener implements LPEMCoverPayloadListener{
    public LPEMCoverPayloadListenerAdapter(IConversationOperation operation) {
        super(operation);
    }

    @Override
    public void onCoverSuccess(EMMessage emMessage) {

    }
}
