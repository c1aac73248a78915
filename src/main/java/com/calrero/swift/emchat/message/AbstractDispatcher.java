/*
 * Base for dispatchers that look up the conversation between a local id and a peer id. The lookup
 * checks the per-id conversation cache held by ChatConfig first and falls back to the database
 * store.
 */
package com.calrero.swift.emchat.message;

import com.calrero.swift.emchat.db.LPIMDBStore;
import com.calrero.swift.emchat.utils.config.ChatConfig;

public abstract class AbstractDispatcher {

    protected ChatConfig chatConfig;
    protected LPIMDBStore lpimdbStore;

    public AbstractDispatcher(ChatConfig chatConfig, LPIMDBStore lpimdbStore) {
        this.chatConfig = chatConfig;
        // A null store is replaced by one built from the same config, so subclasses can rely on
        // lpimdbStore never being null.
        if (lpimdbStore == null) {
            this.lpimdbStore = new LPIMDBStore(chatConfig);
        } else {
            this.lpimdbStore = lpimdbStore;
        }
    }

    protected EMConversation getCacheConversation(String imId, String toImId) {
        return chatConfig.getConversationCache(imId).get(toImId);
    }

    protected EMConversation getDBConversation(String imId, String toImId) {
        return lpimdbStore.queryConversion(imId, toImId);
    }

    /**
     * 获取本地(cache,db)的会话信息
     */
    protected EMConversation getLocalConversation(String imId, String toImId) {
        EMConversation conversation = getCacheConversation(imId, toImId);
        if (conversation == null) {
            conversation = getDBConversation(imId, toImId);
        }
        return conversation;
    }


}
