/*
 * Message filter that returns the very instance it receives, so no message is altered or dropped
 * here.
 */
package com.calrero.imdata.adapter;

import com.calrero.imdata.core.IMConversationBaseListener;
import com.calrero.imdata.inter.IConversationOperation;
import com.calrero.swift.emchat.listener.LPEMMessageFilter;
import com.calrero.swift.emchat.message.EMMessage;

public class LPEMMessageFilterAdapter extends IMConversationBaseListener implements LPEMMessageFilter{
    public LPEMMessageFilterAdapter(IConversationOperation operation) {
        super(operation);
    }

    @Override
    public EMMessage filterMessage(EMMessage emMessage) {
        return emMessage;
    }
}
