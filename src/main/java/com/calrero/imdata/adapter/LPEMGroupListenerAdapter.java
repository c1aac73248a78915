/*
 * Refreshes a group's conversation when members are added or removed, if the event's account id is
 * non-empty and matches the current account. The member lists are never read, so only groupId
 * reaches the operation.
 */
package com.calrero.imdata.adapter;

import android.text.TextUtils;

import com.calrero.imdata.core.IMConversationBaseListener;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.imdata.inter.IConversationOperation;
import com.calrero.swift.emchat.listener.LPEMGroupListener;

import java.util.List;

public class LPEMGroupListenerAdapter extends IMConversationBaseListener implements LPEMGroupListener {
    public LPEMGroupListenerAdapter(IConversationOperation operation) {
        super(operation);
    }

    @Override
    public void onMembersAdd(String imId, String groupId, List<String> members) {
        if (!TextUtils.isEmpty(imId) && imId.equals(IMInfoManager.getInstance().getImId())) {
            mOperation.updateConversationByGroupId(groupId);
        }
    }

    /**
     * Removal takes the same path as addition: a refresh by group id.
     */
    @Override
    public void onMembersDelete(String imId, String groupId, List<String> members) {
        if (!TextUtils.isEmpty(imId) && imId.equals(IMInfoManager.getInstance().getImId())) {
            mOperation.updateConversationByGroupId(groupId);
        }
    }

}
