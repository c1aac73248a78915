package com.calrero.emchat.wrapper.ui.imwrap;

import android.os.Bundle;

import com.calrero.emchat.wrapper.core.LPIMUIChatLifeCycler;
import com.calrero.emchat.wrapper.fromtd.BaseActivity;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * Base of a chat screen: ties the activity's lifecycle to an LPIMUIChatLifeCycler, which obtains
 * the conversation and forwards the partner's incoming messages to the subclass.
 */
public abstract class LPIMUIBaseChatActivity extends BaseActivity {

    // subclasses take the callbacks as protected methods, so an inner object relays them
    private final LPIMUIChatLifeCycler mChatLifeCycler = new LPIMUIChatLifeCycler(new LPIMUIChatLifeCycler.Callback() {
        @Override
        public void onConversationChanged(String oldImId, String newImId) {
            LPIMUIBaseChatActivity.this.onConversationChanged(oldImId, newImId);
        }

        @Override
        public void onConversationObtained(EMConversation conversation) {
            LPIMUIBaseChatActivity.this.onConversationObtained(conversation);
        }

        @Override
        public void currentOnMessageReceive(String imId, EMMessage emMessage) {
            LPIMUIBaseChatActivity.this.currentOnMessageReceive(imId, emMessage);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChatLifeCycler.onActivityCreated();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mChatLifeCycler.onActivityResumed();
    }

    @Override
    protected void onPause() {
        mChatLifeCycler.onActivityPaused();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mChatLifeCycler.onActivityDestroyed();
        super.onDestroy();
    }

    /** Switches the screen to the conversation with toImId (no-op for the current one). */
    protected final void onChatCoreDataChanged(String toImId) {
        mChatLifeCycler.onChatCoreDataChanged(toImId);
    }

    /** The partner changed from oldImId's conversation to newImId's. */
    protected abstract void onConversationChanged(String oldImId, String newImId);

    /** The conversation asked for in onChatCoreDataChanged is ready. */
    protected abstract void onConversationObtained(EMConversation conversation);

    /** A message from the current partner arrived. */
    protected abstract void currentOnMessageReceive(String imId, EMMessage emMessage);
}
