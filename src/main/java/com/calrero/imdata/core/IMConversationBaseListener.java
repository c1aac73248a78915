package com.calrero.imdata.core;

import com.calrero.imdata.inter.IConversationOperation;

/**
 * Base of the SDK listener adapters: keeps the operation that they forward conversation changes to.
 */
public abstract class IMConversationBaseListener {

    protected final IConversationOperation mOperation;

    public IMConversationBaseListener(IConversationOperation operation) {
        mOperation = operation;
    }
}
