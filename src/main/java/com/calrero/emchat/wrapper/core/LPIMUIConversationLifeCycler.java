/*
 * Connects a conversation-list screen to LPIMUIManager. onCreate registers a conversation callback
 * that keeps only add, change and delete events for the logged-in user id and forwards them to the
 * screen's Callback. onDestroy unregisters that callback and the empty id-change listener.
 * onCreate and onDestroy are meant to be called as a pair.
 */
package com.calrero.emchat.wrapper.core;

import com.calrero.swift.emchat.message.EMConversation;

import java.util.List;

/**
 * 会话界面的生命周期
 */
public class LPIMUIConversationLifeCycler {
    private LPIMUIManager.ConversationCallback mConversationCallback;
    /**
     * The interface declares no methods, so this listener is only added to and removed from the
     * manager's list.
     */
    LPIMUIManager.ImIdChangedCallback listener = new LPIMUIManager.ImIdChangedCallback(){
    } ;
    private Callback mCallback;

    public LPIMUIConversationLifeCycler(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        /**
         * 当前会话列表添加会话
         * @param id
         * @param conversationList
         */
        void currentConversationAdd(String id, List<EMConversation> conversationList);

        /**
         * 当前会话列表删除会话
         * @param id
         * @param conversationList
         */
        void currentConversationDelete(String id, List<EMConversation> conversationList);

        /**
         * 当前会话列表自带哦你更新会话
         * @param id
         * @param conversationList
         */
        void currentConversationChange(String id, List<EMConversation> conversationList);
    }

    public final void onCreate() {
            LPIMUIManager.getInstance().registerIMUIManagerCallback(listener);
        this.mConversationCallback = new LPIMUIManager.ConversationCallback() {
            @Override
            public void onConversationAdd(String imId, List<EMConversation> conversationList) {
                // Events for other user ids are ignored. When nobody is logged in, getImId returns
                // "", so only events carrying "" would match.
                if (LPIMUIManager.getInstance().getImId().equals(imId)) {
                    // Add and change events are skipped when the list is null or empty.
                    if (conversationList != null && !conversationList.isEmpty()) {
                        mCallback.currentConversationAdd(imId, conversationList);
                    }
                }
            }

            @Override
            public void onConversationChange(String imId, List<EMConversation> conversationList) {
                if (LPIMUIManager.getInstance().getImId().equals(imId)) {
                    if (conversationList != null && !conversationList.isEmpty()) {
                        mCallback.currentConversationChange(imId, conversationList);
                    }
                }
            }

            @Override
            public void onConversationDelete(String imId, List<EMConversation> conversationList) {
                if (LPIMUIManager.getInstance().getImId().equals(imId)) {
                    // Unlike add and change, an empty delete list is still forwarded; only null is
                    // skipped.
                    if (conversationList != null) {
                        mCallback.currentConversationDelete(imId, conversationList);
                    }
                }
            }
        };
        LPIMUIManager.getInstance().addConversationCallback(mConversationCallback);
    }

    public final void onDestroy() {
        LPIMUIManager.getInstance().unregisterIMUIManagerCallback(listener);
        LPIMUIManager.getInstance().removeConversationCallback(this.mConversationCallback);
    }
}
