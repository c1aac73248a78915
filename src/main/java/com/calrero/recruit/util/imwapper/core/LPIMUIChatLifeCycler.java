/*
 * Tracks the single conversation a chat screen has open and ties it to the screen's life-cycle.
 * onChatCoreDataChanged switches the target im id. It tears down any previous conversation,
 * records the new target, and asks the chat library for the conversation asynchronously. When the
 * callback arrives, the conversation is stored, reported through Callback and entered. Resume
 * re-enters the stored conversation and pause exits it; both skip that step while no conversation
 * has arrived yet. Destroy uses the stored target id instead.
 */
package com.calrero.recruit.util.imwapper.core;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.message.EMConversation;

/**
 * to manage life of chat , for example conversation create , destroy...
 */
public class LPIMUIChatLifeCycler {
    /**
     * current conversation;
     */
    private EMConversation conversation;
    /**
     * current im id ;
     */
    private String toImId;
    private Callback mCallback;

    public EMConversation getConversation() {
        return conversation;
    }

    public LPIMUIChatLifeCycler(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public String getToImId() {
        return toImId;
    }

    /**
     * toImId changes at once, but the conversation field keeps the previous conversation until the
     * async callback replaces it. A repeat call before then is compared against the old target.
     */
    public final void onChatCoreDataChanged(String imId) {
        //1 same opposite as the current conversation: nothing to do.
        if (this.conversation != null && this.conversation.getToImId().equals(imId)) {
            return;
        }
        //2 as second oppo,create new conversition .
        if (conversation != null) {
            // Reports own im id and the new target before the old conversation is exited and
            // destroyed.
            mCallback.onConversationChanged(IMInfoManager.getInstance().getImId(),imId);
            LPChat.getInstance().exitConversation(this.conversation.getImId(), this.conversation.getToImId());
            LPChat.getInstance().destroyConversation(this.conversation.getImId(), this.conversation.getToImId());
        }
        //3 init to get conversition.
        IMInfoManager.getInstance().setLastOppositeImId(imId);
        toImId = imId;
        LPChat.getInstance().getConversation(IMInfoManager.getInstance().getImId(), imId, new LPEMConversationCallback() {
            @Override
            public void onConversation(EMConversation conversation) {
                LPIMUIChatLifeCycler.this.conversation = conversation;
                mCallback.onConversationObtained(conversation);
                // Entering happens only after the field is set, so later pause and resume calls
                // act on this conversation.
                LPChat.getInstance().enterConversation(LPIMUIChatLifeCycler.this.conversation.getImId(), LPIMUIChatLifeCycler.this.conversation.getToImId(), null);
            }
        });
    }

    //======== chat emchatmanager  checkConnectStatus ,enterconversition  and destroyconversition=============
    public final void onActivityResumed() {
        if (conversation != null) {
            LPChat.getInstance().enterConversation(conversation.getImId(), conversation.getToImId(), null);
            IMInfoManager.getInstance().setLastOppositeImId(conversation.getToImId());
        }
        IMInfoManager.getInstance().checkConnectStatus();
    }


    public final void onActivityPaused() {
        // Cleared before exiting so no conversation counts as the current opposite while the
        // screen is paused.
        IMInfoManager.getInstance().setLastOppositeImId(null);
        if (conversation != null) {
            LPChat.getInstance().exitConversation(conversation.getImId(), conversation.getToImId());
        }
    }

    public final void onActivityCreated() {

    }


    public final void onActivityDestroyed() {
        // Uses own im id and toImId rather than the conversation object, so it still runs when the
        // async callback never delivered a conversation.
        LPChat.getInstance().destroyConversation(IMInfoManager.getInstance().getImId(), toImId);
    }

    public interface Callback {
        void onConversationObtained(EMConversation conversation);
        void onConversationChanged(String imId,String toImId);
    }

}
