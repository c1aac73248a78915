/*
 * Ties a chat screen's Activity lifecycle to one conversation with one peer id.
 * onChatCoreDataChanged switches the peer: it exits and destroys the old conversation, records the
 * new peer on LPIMUIManager, then fetches and enters the new conversation asynchronously.
 * onActivityCreated registers a message callback that forwards only messages matching the current
 * user and peer. Resume and pause enter or exit the conversation and set or clear the manager's
 * peer id. onActivityDestroyed destroys the conversation and unregisters both callbacks, so
 * onActivityCreated must have run first.
 */
package com.calrero.emchat.wrapper.core;

import android.text.TextUtils;

import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 聊天界面的生命周期，相应回调的功能
 */
public class LPIMUIChatLifeCycler {
    /**
     * Set at once in onChatCoreDataChanged. The conversation field below only changes when the
     * async fetch returns, so the two can briefly refer to different peers.
     */
    private String toImId;
    /**
     * Null until the first getConversation callback arrives.
     */
    private EMConversation conversation;
    private LPIMUIManager.MessageCallback mMessageCallback;
    private LPIMUIManager.ImIdChangedAdapter mIdChangedAdapter;
    private Callback mCallback;

    public LPIMUIChatLifeCycler(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        /**
         * 会话对应的弟导致发生了改变
         * @param oldImId
         * @param newImId
         */
        void onConversationChanged(String oldImId, String newImId);

        /**
         * 获取到conversation
         * @param conversation
         */
        void onConversationObtained(EMConversation conversation);

        /**
         * 汇聊上收到对方消息的回调
         * @param imId
         * @param emMessage
         */
        void currentOnMessageReceive(String imId, EMMessage emMessage);
    }

    /**
     * 核心数据发生变化了
     */
    public final void onChatCoreDataChanged(String toImId) {

        // The result is ignored: the switch goes ahead even when no user is logged in or the
        // connection is offline.
        LPIMUIManager.getInstance().ensureIMUIConnect();
        // Example: if the held conversation has peer "a" and toImId is "b", it switches; if toImId
        // is "a", nothing happens. While the first fetch is still pending, conversation is null,
        // so a repeat call starts another fetch.
        if (conversation == null || !conversation.getToImId().equals(toImId)) {
            if (conversation != null) {
                // The old peer is reported before its conversation is exited and destroyed, using
                // the old conversation's own ids.
                mCallback.onConversationChanged(conversation.getToImId(), toImId);
                LPChat.getInstance().exitConversation(conversation.getImId(), conversation.getToImId());
                LPChat.getInstance().destroyConversation(conversation.getImId(), conversation.getToImId());
            }
            LPIMUIManager.getInstance().setToImId(toImId);
            this.toImId = toImId;
            LPChat.getInstance().getConversation(LPIMUIManager.getInstance().getImId(),
                    toImId, new LPEMConversationCallback() {
                        @Override
                        public void onConversation(EMConversation obtainedConversation) {
                            // Runs when the library delivers the conversation. The screen is told
                            // first, then the conversation is entered.
                            conversation = obtainedConversation;
                            mCallback.onConversationObtained(conversation);
                            LPChat.getInstance().enterConversation(conversation.getImId(), conversation.getToImId(), null);
                        }
                    });
        }

    }

    /**
     * 生命周期方法
     */
    public final void onActivityCreated() {
        mMessageCallback = new LPIMUIManager.MessageCallback() {
            @Override
            public void onMessageReceive(String imId, EMMessage emMessage) {
                String currentImId = LPIMUIManager.getInstance().getImId();
                // A message is passed on only if its imId is the non-empty logged-in user id and
                // its getToImId equals the non-empty peer id held here.
                if (!TextUtils.isEmpty(currentImId)
                        && currentImId.equals(imId)) {
                    //当前不为空
                    if (!TextUtils.isEmpty(toImId)
                            && toImId.equals(emMessage.getToImId())) {
                        //当前对方imId不为空,并且是当前对方给我发的消息
                        mCallback.currentOnMessageReceive(imId,emMessage);
                    }
                }
            }
        };
        LPIMUIManager.getInstance().addMessageCallback(mMessageCallback);
        // ImIdChangedCallback declares no methods, so registering this adapter only adds it to the
        // manager's list until onActivityDestroyed removes it.
        mIdChangedAdapter = new LPIMUIManager.ImIdChangedAdapter(){
        };
        LPIMUIManager.getInstance().registerIMUIManagerCallback(mIdChangedAdapter);
    }

    public final void onActivityResumed(){
        // On resume, re-enters the held conversation and restores the manager's peer id, then
        // checks the connection. That check may start a login.
        if (conversation != null) {
            LPChat.getInstance().enterConversation(conversation.getImId(),
                    conversation.getToImId(), null);
            LPIMUIManager.getInstance().setToImId(conversation.getToImId());
        }
        LPIMUIManager.getInstance().ensureIMUIConnect();
    }

    public final void onActivityPaused(){
        // While paused, the manager's peer id is the empty string, not null.
        LPIMUIManager.getInstance().setToImId("");
        if (conversation != null){
            LPChat.getInstance().exitConversation(conversation.getImId(),conversation.getToImId());
        }
    }

    public final void onActivityDestroyed(){
        // Uses the current user id and the stored toImId rather than the conversation object, so
        // it still runs if no conversation was ever obtained.
        LPChat.getInstance().
                destroyConversation(LPIMUIManager.getInstance().getImId(), toImId);
        LPIMUIManager.getInstance().removeMessageCallback(mMessageCallback);
        LPIMUIManager.getInstance().unregisterIMUIManagerCallback(mIdChangedAdapter);
    }
}
