/*
 * Default callback for unpinning a conversation: success does nothing, a failure toasts its
 * message, and a null exception is ignored.
 */
package com.calrero.im.interfaces;

import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.widget.toast.LPToast;

public abstract class OnDeleteTopConversationListenerAdapter implements LPEMCommonCallback {

    public OnDeleteTopConversationListenerAdapter() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailed(LPEMException e) {
        if (e != null) {
            LPToast.normal(e.getMsg());
        }
    }
}
