package com.calrero.imdata.core;

import android.text.TextUtils;

import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.imdata.inter.IDataCenterUpdateListener;
import com.calrero.imdata.inter.IFormatFactory;
import com.calrero.imdata.inter.IIMDataCenter;
import com.calrero.imdata.utils.ConversationComparator;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.message.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the rows of the conversation list: the SDK's conversations (one row per opposite IM id,
 * built by the format factory) and the app's own custom rows. Every change is reported to the
 * update listener with the whole sorted list.
 */
public class IMDataCenter implements IIMDataCenter {

    private final List<IBaseConversationInfo> mConversations = new ArrayList<>();
    private final List<IBaseConversationInfo> mCustomConversations = new ArrayList<>();
    private IFormatFactory mFactory;
    private String mImId;
    private IDataCenterUpdateListener mListener;

    @Override
    public void setFormatFactory(IFormatFactory factory) {
        mFactory = factory;
    }

    @Override
    public void setImId(String imId) {
        if (!TextUtils.equals(mImId, imId)) {
            synchronized (mConversations) {
                mConversations.clear();
            }
        }
        mImId = imId;
    }

    @Override
    public void setUpdateListener(IDataCenterUpdateListener listener) {
        mListener = listener;
    }

    @Override
    public List<IBaseConversationInfo> getAllConversation() {
        List<IBaseConversationInfo> all = new ArrayList<>();
        synchronized (mConversations) {
            all.addAll(mCustomConversations);
            all.addAll(mConversations);
        }
        Collections.sort(all, new ConversationComparator());
        return all;
    }

    @Override
    public List<IBaseConversationInfo> getAllCustomConversation() {
        synchronized (mConversations) {
            return new ArrayList<>(mCustomConversations);
        }
    }

    /**
     * The rows come in list order (a page of the list); they are added or replace the rows of the
     * same opposite IM id.
     */
    @Override
    public void postDataOrder(List<EMConversation> conversations) {
        List<IBaseConversationInfo> added = put(conversations);
        if (mListener != null && !added.isEmpty()) {
            mListener.getConversationExt(added);
        }
        notifyAll(added);
    }

    /**
     * Conversations the SDK reported out of list order (new messages); the list is sorted again.
     */
    @Override
    public void postDataDisorder(List<EMConversation> conversations) {
        postDataOrder(conversations);
    }

    @Override
    public void updateConversations(List<EMConversation> conversations) {
        notifyAll(put(conversations));
    }

    @Override
    public void deleteConversations(List<EMConversation> conversations) {
        if (conversations == null) {
            return;
        }
        for (EMConversation conversation : conversations) {
            if (conversation == null) {
                continue;
            }
            List<IBaseConversationInfo> all = getAllConversation();
            for (int i = 0; i < all.size(); i++) {
                IBaseConversationInfo info = all.get(i);
                if (TextUtils.equals(info.oppositeImId(), conversation.getToImId())) {
                    synchronized (mConversations) {
                        mConversations.remove(info);
                    }
                    if (mListener != null) {
                        mListener.deleteItem(i, info);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void updateConversationByOppositeImId(String oppositeImId) {
        if (TextUtils.isEmpty(mImId) || TextUtils.isEmpty(oppositeImId) || LPChat.getInstance() == null) {
            return;
        }
        LPChat.getInstance().getConversation(mImId, oppositeImId, new LPEMConversationCallback() {
            @Override
            public void onConversation(EMConversation conversation) {
                if (conversation != null) {
                    List<EMConversation> list = new ArrayList<>();
                    list.add(conversation);
                    updateConversations(list);
                }
            }
        });
    }

    @Override
    public void updateConversationByGroupId(String groupId) {
        updateConversationByOppositeImId(groupId);
    }

    @Override
    public void updateCustomConversation(List<IBaseConversationInfo> list) {
        synchronized (mConversations) {
            mCustomConversations.clear();
            if (list != null) {
                mCustomConversations.addAll(list);
            }
        }
        notifyAll(new ArrayList<IBaseConversationInfo>());
    }

    /**
     * Builds the rows and puts them in; returns the rows built.
     */
    private List<IBaseConversationInfo> put(List<EMConversation> conversations) {
        List<IBaseConversationInfo> rows = new ArrayList<>();
        if (conversations == null || conversations.isEmpty() || mFactory == null) {
            return rows;
        }
        for (IBaseConversationInfo info : ConversationAnalysisHelper.analysis(conversations, mFactory)) {
            if (info == null) {
                continue;
            }
            mFactory.format(info);
            synchronized (mConversations) {
                for (int i = mConversations.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(mConversations.get(i).oppositeImId(), info.oppositeImId())) {
                        mConversations.remove(i);
                    }
                }
                mConversations.add(info);
            }
            rows.add(info);
        }
        return rows;
    }

    private void notifyAll(List<IBaseConversationInfo> changed) {
        if (mListener == null) {
            return;
        }
        List<IBaseConversationInfo> unRead = new ArrayList<>();
        for (IBaseConversationInfo info : changed) {
            if (info.unReadCount() > 0) {
                unRead.add(info);
            }
        }
        if (!unRead.isEmpty()) {
            mListener.unReadConversationChange(unRead);
        }
        mListener.overrideAllData(getAllConversation());
    }
}
