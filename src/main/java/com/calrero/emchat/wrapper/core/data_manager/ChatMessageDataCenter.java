/*
 * Pages through the chat history with one peer, reading the local store first and turning to the
 * server once local history runs out. dispatchLoad is the entry point, and both loaders share
 * lastMessageId as the paging cursor. They also share mTempMessages as a buffer, so a short local
 * page is merged with the following server page before the callback sees it. mNoLocal and
 * mNoServer only ever change from false to true, so once both are set every later call delivers an
 * empty list.
 */
package com.calrero.emchat.wrapper.core.data_manager;

import com.calrero.emchat.wrapper.core.LPIMUIManager;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMLoadMessageListener;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天消息分发管理
 */
public class ChatMessageDataCenter {

    private boolean mNoLocal;//本地消息取完了
    private boolean mNoServer;//服务端消息取完了
    private long lastMessageId;//最后一个消息id

    /**
     * Buffer that collects messages across a local request and a server request within one load,
     * and is emptied after each delivery.
     */
    private List<EMMessage> mTempMessages = new ArrayList<>();
    private int mPageSize = 20;
    private String mToImId;

    public ChatMessageDataCenter(String mToImId) {
        this.mToImId = mToImId;
    }

    public final void dispatchLoad(Callback callback){
        if (mNoLocal) {
            if (mNoServer) {
                callback.data(Collections.<EMMessage>emptyList());
            } else {
                loadChatMessageFromServer(callback);
            }
        } else {
            loadChatMessageFromLocal(callback);
        }
    }

    private void loadChatMessageFromLocal(final Callback callback){
        LPChat.getInstance().loadLocalHistoryMessages(LPIMUIManager.getInstance().getImId(),
                mToImId, lastMessageId, mPageSize, 0L, new LPEMLoadMessageListener() {
                    @Override
                    public void onSuccess(List<EMMessage> messageList) {
                        if (messageList != null && !messageList.isEmpty()) {
                            EMMessage lastMsg = messageList.get(messageList.size() - 1);
                            lastMessageId = lastMsg.getMsgId();
                            mTempMessages.addAll(messageList);
                        }

                        // A page shorter than mPageSize means local history is used up. The
                        // partial page stays buffered and the server request continues from the
                        // same lastMessageId, so 12 local messages plus up to 20 server messages
                        // arrive in one callback.
                        if (messageList == null
                                || messageList.isEmpty()
                                || messageList.size() < mPageSize) {
                            mNoLocal = true;
                            loadChatMessageFromServer(callback);
                        } else {
                            callback.data(messageList);
                            mTempMessages.clear();
                        }
                    }

                    @Override
                    public void onFail(LPEMException exception) {
                        // On a local failure mNoLocal stays false, so the next dispatchLoad tries
                        // the local store again before the server.
                        loadChatMessageFromServer(callback);
                    }
                });
    }

    private void loadChatMessageFromServer(final Callback callback) {
        LPChat.getInstance().loadServerHistoryMessages(LPIMUIManager.getInstance().getImId(),
                mToImId, lastMessageId, mPageSize, new LPEMLoadMessageListener() {
            @Override
            public void onSuccess(List<EMMessage> messageList) {
                if (messageList != null && !messageList.isEmpty()) {
                    EMMessage lastMsg = messageList.get(messageList.size() - 1);
                    lastMessageId = lastMsg.getMsgId();
                    mTempMessages.addAll(messageList);
                }

                // A short or empty server page marks the server as used up, so later dispatchLoad
                // calls get an empty list.
                if (messageList == null
                        || messageList.isEmpty()
                        || messageList.size() < mPageSize) {
                    mNoServer = true;
                }

                // The callback receives the buffer itself, which is cleared as soon as data
                // returns, so a receiver that keeps the messages must copy them first.
                callback.data(mTempMessages);
                mTempMessages.clear();
            }

            @Override
            public void onFail(LPEMException exception) {
                // On failure the callback still runs with whatever is buffered, possibly nothing,
                // and mNoServer stays false so a later call retries.
                callback.data(mTempMessages);
                mTempMessages.clear();
            }
        });
    }

    /**
     * Default receiver does nothing; subclasses override data to consume each delivered page.
     */
    public static class Callback{
        public void data(List<EMMessage> response){

        }
    }
}
