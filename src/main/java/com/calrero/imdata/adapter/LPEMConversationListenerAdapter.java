/*
 * Forwards conversation add, change and delete events to the shared operation. It does so only
 * when the event's account id is non-empty and equals the current account id held by
 * IMInfoManager, so events for any other account are dropped.
 */
package com.calrero.imdata.adapter;

import android.text.TextUtils;

import com.calrero.imdata.core.IMConversationBaseListener;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.imdata.inter.IConversationOperation;
import com.calrero.swift.emchat.listener.LPEMConversationListener;
import com.calrero.swift.emchat.message.EMConversation;

import java.util.List;

public class LPEMConversationListenerAdapter extends IMConversationBaseListener implements LPEMConversationListener {

    public LPEMConversationListenerAdapter(IConversationOperation operation) {
        super(operation);
    }

    @Override
    public void onConversationAdd(String imId, List<EMConversation> conversations) {
        // An empty or null imId fails the isEmpty check first, so equals is never called on null.
        if (!TextUtils.isEmpty(imId) && imId.equals(IMInfoManager.getInstance().getImId())) {
            mOperation.addConversation(conversations);
        }
    }

    @Override
    public void onConversationChange(String imId, List<EMConversation> conversations) {
        if (!TextUtils.isEmpty(imId) && imId.equals(IMInfoManager.getInstance().getImId())) {
            // Only the update path is wrapped: an exception from updateConversation is printed and
            // swallowed. Exceptions from add and delete reach the caller.
            try {
                mOperation.updateConversation(conversations);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConversationDelete(String imId, List<EMConversation> conversations) {
        if (!TextUtils.isEmpty(imId) && imId.equals(IMInfoManager.getInstance().getImId())) {
            mOperation.deleteConversation(conversations);
        }
    }
}
