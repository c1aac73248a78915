/*
 * Default callback for pinning a conversation. Success is a no-op, and a failure either hands the
 * message to onReachMaxLimit or shows it as a toast.
 */
package com.calrero.im.interfaces;

import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.widget.toast.LPToast;

public abstract class OnAddTopConversationListenerAdapter implements LPEMCommonCallback {
    public OnAddTopConversationListenerAdapter() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed(LPEMException e) {
        // A null exception is ignored, so neither the limit hook nor a toast fires.
        if (e != null) {
            // This biz code means the pinned conversation limit was reached
            if (BaseUtils.equals("102464500", e.getBizCode())) {
                onReachMaxLimit(e.getMsg());
            } else {
                LPToast.normal(e.getMsg());
            }
        }
    }

    public abstract void onReachMaxLimit(String msg);

}
