/*
 * Ties a fragment to an LPIMUIConversationLifeCycler. The lifecycler starts after the base
 * onCreate and stops before the base onDestroy. Its add, change and delete callbacks go to the
 * matching abstract methods, each with an id and a conversation list.
 */
package com.calrero.emchat.wrapper.ui.imwrap;

import android.os.Bundle;

import com.calrero.emchat.wrapper.core.LPIMUIConversationLifeCycler;
import com.calrero.emchat.wrapper.fromtd.BaseFragment;
import com.calrero.swift.emchat.message.EMConversation;

import java.util.List;

/**
 * 会话列表页基类: 在 onCreate/onDestroy 间收听当前账号的会话增删改.
 */
public abstract class LPIMUIBaseConversationFragment extends BaseFragment {

    /**
     * Built in the field initializer, so it already exists when onCreate runs; the inner callback
     * forwards each event to this fragment's protected methods.
     */
    private final LPIMUIConversationLifeCycler mLifeCycler = new LPIMUIConversationLifeCycler(
            new LPIMUIConversationLifeCycler.Callback() {
                @Override
                public void currentConversationAdd(String id, List<EMConversation> conversationList) {
                    LPIMUIBaseConversationFragment.this.currentConversationAdd(id, conversationList);
                }

                @Override
                public void currentConversationDelete(String id, List<EMConversation> conversationList) {
                    LPIMUIBaseConversationFragment.this.currentConversationDelete(id, conversationList);
                }

                @Override
                public void currentConversationChange(String id, List<EMConversation> conversationList) {
                    LPIMUIBaseConversationFragment.this.currentConversationChange(id, conversationList);
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifeCycler.onCreate();
    }

    @Override
    public void onDestroy() {
        // Stopped before the base teardown, the mirror of onCreate, where it starts after the base
        // setup.
        mLifeCycler.onDestroy();
        super.onDestroy();
    }

    protected abstract void currentConversationAdd(String conversationKey, List<EMConversation> conversations);

    protected abstract void currentConversationChange(String conversationKey, List<EMConversation> conversations);

    protected abstract void currentConversationDelete(String conversationKey, List<EMConversation> conversations);
}
