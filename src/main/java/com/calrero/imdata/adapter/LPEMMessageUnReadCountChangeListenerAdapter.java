/*
 * Relays each total unread-count change straight to the conversation operation, unchanged. Unlike
 * the conversation and group adapters, it applies no account check.
 */
package com.calrero.imdata.adapter;

import com.calrero.imdata.core.IMConversationBaseListener;
import com.calrero.imdata.inter.IConversationOperation;
import com.calrero.swift.emchat.listener.LPEMMessageUnReadCountChangeListener;

public class LPEMMessageUnReadCountChangeListenerAdapter extends IMConversationBaseListener implements LPEMMessageUnReadCountChangeListener{
    public LPEMMessageUnReadCountChangeListenerAdapter(IConversationOperation operation) {
        super(operation);
    }

    @Override
    public void onAllUnReadCountChange(int count) {
        mOperation.onAllUnReadCountChange(count);
    }
}
