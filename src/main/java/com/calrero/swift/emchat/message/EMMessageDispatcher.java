/*
 * Keeps three places in step when local messages change: the per-imId conversation cache in
 * chatConfig, the local database in lpimdbStore, and the listeners reached through Callbacks. Most
 * methods first look for the conversation in the cache, then fall back to the database copy
 * through getDBConversation. They change the message and conversation objects in memory, fire
 * callbacks, and then write to the database, often inside a finally block so the write still
 * happens if a listener throws. Unread totals are kept per imId in chatConfig and are changed by
 * the same amounts applied to each conversation. markAllLocalMsgAsRead pages through conversations
 * while holding Helper's semaphore.
 */
package com.calrero.swift.emchat.message;

import com.calrero.swift.emchat.db.LPIMDBStore;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMFetchExpiredMessageCallback;
import com.calrero.swift.emchat.message.cache.MsgCache;
import com.calrero.swift.emchat.request.result.MsgInfo;
import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.config.ChatConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 消息调度
 */

final class EMMessageDispatcher extends AbstractDispatcher {

    /**
     * Holds the runtime simple class name, used as the prefix of every log line written here.
     */
    private final String CLASSNAME = getClass().getSimpleName();


    /**
     * The chatConfig and lpimdbStore fields used by every method below are not declared in this
     * class; they are taken from the superclass, which receives these two arguments.
     */
    public EMMessageDispatcher(ChatConfig chatConfig, LPIMDBStore lpimdbStore) {
        super(chatConfig, lpimdbStore);
    }


    /**
     * Pages through the database's unread conversations 100 at a time and uses the cached instance
     * of each one where there is one. It zeroes each conversation's unread count and marks its
     * cached messages as received-read. It then notifies listeners and resets the imId's unread
     * total to 0.
     */
    public void markAllLocalMsgAsRead(final String imId) {
        List<EMConversation> updateConversation = new ArrayList<>();
        // Paging cursor. It starts at 0 and, after each full page, becomes the time of that page's
        // last conversation.
        long time = 0;
        try {
            Helper.acquireSemaphore();
            while (true) {
                List<EMConversation> unReadConversation = lpimdbStore.getUnReadConversations(imId, time, 100, true);
                for (EMConversation fcReadConversation : unReadConversation) {
                    // The cached instance is preferred so that the objects listeners already hold
                    // see the zeroed count. The database copy is used only when nothing is cached.
                    EMConversation conversation = chatConfig.getConversationCache(imId).get(fcReadConversation.getToImId());
                    if (conversation == null) {
                        conversation = fcReadConversation;
                    }
                    conversation.setUnreadCount(0);
                    Collection<EMMessage> emMessages = conversation.getMsgCache().getAll();
                    for (EMMessage message : emMessages) {
                        // Each message is changed and then re-added to the cache. If it matches
                        // the conversation's last message, lastMessage is pointed at this updated
                        // instance so the preview also shows it as read.
                        Utils.markReceiveRead(message);
                        if (Utils.isSameToConversationLast(message, conversation)) {
                            conversation.setLastMessage(message);
                        }
                        conversation.getMsgCache().add(message);
                    }
                    // Only formal conversations are collected, and this one list drives both the
                    // change callback and the final database write.
                    if (Utils.isFormalConversation(conversation)) {
                        updateConversation.add(conversation);
                    }
                }
                // A page shorter than 100 ends the loop. With 230 unread conversations the pages
                // are 100, 100 and 30. With exactly 200, a third query runs and returns an empty
                // page.
                if (unReadConversation.size() < 100) {
                    break;
                } else {
                    time = unReadConversation.get(unReadConversation.size() - 1).getTime();
                }
            }
            Callbacks.callbackConversationChange(imId, updateConversation);
            chatConfig.setAllUnreadCount(imId, 0);
            Callbacks.callbackUnReadCountChange(imId);
        } catch (Exception e) {
            // Any exception stops the paging. The conversations collected up to that point are
            // still written in the finally block.
            LogUtil.showLog(CLASSNAME + ":markAllMessageAsRead: from server failed! imId =" + imId, e);
        } finally {
            Helper.releaseSemaphore();
            // The database write happens after the semaphore is released and covers only the
            // collected formal conversations.
            lpimdbStore.markAllMessageRead(imId, updateConversation);
        }
        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + ":markAllMessageAsRead: finish!!! ====  imId = " + imId);
        }
    }

    /**
     * Replaces a message in its cached conversation. The conversation is treated as changed only
     * when its last-message time equals this message's time.
     */
    public void updateMessage(EMMessage message) {
        String toImId = message.getToImId();
        EMConversation conversation = getCacheConversation(message.getImId(), toImId);
        boolean canSaveConversation = false;
        List<EMConversation> updates = new ArrayList<>();
        if (conversation != null) {
            conversation.getMsgCache().add(message);
            // The check uses time equality. With a last message time of 1000, a message with time
            // 1000 also saves and announces the conversation. A message with time 999 saves only
            // the message.
            if (conversation.getLastMsgTime() == message.getMsgTime()) {
                canSaveConversation = true;
                if (Utils.isFormalConversation(conversation)) {
                    updates.add(conversation);
                }
            }
        }
        try {
            Callbacks.callbackConversationChange(message.getImId(), updates);
            List<EMMessage> messages = new ArrayList<>();
            messages.add(message);
            Callbacks.callbackMsgChange(messages);
        } finally {
            // Runs in finally, so listener failures do not stop persistence. Nothing is written
            // unless Utils.isSave accepts the message.
            if (Utils.isSave(message)) {
                if (canSaveConversation) {
                    lpimdbStore.updateMessage(message.getImId(), conversation, message);
                } else {
                    lpimdbStore.updateMessage(message.getImId(), null, message);
                }
            }
        }

        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + ":updateMessage: " + message.toString());
        }
    }

    /**
     * A createTime of 0 deletes every message in the conversation. Any other value deletes
     * messages at or before createTime and recounts unread from the database. The total unread
     * count drops by the difference.
     */
    public void deleteAllLocalMsgFromConversation(String imId, String toImId, long createTime) {
        EMConversation conversation = getCacheConversation(imId, toImId);
        int reduceNum = 0;
        // isCache records whether the conversation came from the cache. Only cached conversations
        // get in-memory pruning and a change callback.
        boolean isCache = false;
        if (conversation != null) {
            isCache = true;
        }
        if (conversation == null) {
            conversation = getDBConversation(imId, toImId);
        }
        if (conversation != null) {
            // reduceNum starts as the whole unread count. In the partial case it becomes old minus
            // remaining. For example, 5 unread with 2 surviving lowers the total by 3.
            reduceNum = conversation.getUnreadCount();
            // A full clear is also chosen when the last message is not newer than createTime,
            // because then every message is covered. A last time of 500 with createTime 600 clears
            // everything.
            if (createTime == 0 || (conversation.getLastMsgTime() > 0 && conversation.getLastMsgTime() <= createTime)) {
                conversation.getMsgCache().clear();
                conversation.setLastMessage(null);
                conversation.setUnreadCount(0);
                lpimdbStore.deleteAllMsgFromConversation(imId, toImId, createTime);
            } else {
                if (isCache) {
                    Collection<EMMessage> messages = conversation.getMsgCache().getAll();
                    List<EMMessage> deleteMessages = new ArrayList<>();
                    for (EMMessage message : messages) {
                        if (message.getMsgTime() <= createTime) {
                            deleteMessages.add(message);
                        }
                    }
                    // Messages at or before createTime are gathered and then removed from the
                    // collection returned by getAll, rather than removed while it is being
                    // iterated.
                    messages.removeAll(deleteMessages);
                }
                lpimdbStore.deleteAllMsgFromConversation(imId, toImId, createTime);
                // The count is read after the delete so that it reflects only the surviving rows.
                int unread = lpimdbStore.getUnReadCountInConversation(imId, toImId);
                reduceNum -= unread;
                conversation.setUnreadCount(unread);
            }
            lpimdbStore.updateConversation(imId, conversation);
        } else {
            // Even with no conversation in cache or database, the stored rows up to createTime are
            // still deleted.
            lpimdbStore.deleteAllMsgFromConversation(imId, toImId, createTime);
        }
        if (isCache && Utils.isFormalConversation(conversation)) {
            List<EMConversation> list = new ArrayList<>();
            list.add(conversation);
            Callbacks.callbackConversationChange(imId, list);
        }
        // The unread total is changed and announced only when the count actually went down.
        if (reduceNum > 0) {
            chatConfig.setAllUnreadCount(imId, chatConfig.getAllUnreadCount(imId) - reduceNum);
            Callbacks.callbackUnReadCountChange(imId);
        }
        // Fires on every call, including when no conversation was found.
        Callbacks.callbackDeleteMsgBeforeTime(imId, toImId, createTime);
        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + ":deleteAllLocalMsgFromConversation: " + " imId = " + imId + "  === toImId = " + toImId);
        }
    }

    /**
     * Paging is left entirely to the store. The cached conversation's MsgCache is passed along, or
     * null when the conversation is not cached.
     */
    public List<EMMessage> loadMessageFromLocal(String imId, String toImId, long startTime, int pageSize, long createTime) {
        List<EMMessage> noCacheList;
        EMConversation conversation = chatConfig.getConversationCache(imId).get(toImId);
        MsgCache msgCache = null;
        if (conversation != null) {
            msgCache = conversation.getMsgCache();
        }
        noCacheList = lpimdbStore.queryMessages(imId, toImId, startTime, pageSize, createTime, msgCache);
        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + ":loadMessageFromLocal: imId = " + imId + " , toImId = " + toImId + " , result size = " + noCacheList.size() + " ==== pageSize = " + pageSize);
        }
        return noCacheList;
    }

    /**
     * Turns server MsgInfo items into messages and runs the imId's optional filter. Each message
     * is merged with any existing local copy, and the conversation's last message is advanced. The
     * batch is saved only when filter2DB is true. Each item has its own try, so a failing item is
     * logged and skipped while the rest continue.
     */
    public List<EMMessage> saveMsg(String imId, String toImId, List<MsgInfo> list, boolean filter2DB) {
        List<EMMessage> result = new ArrayList<>();
        EMConversation conversation = chatConfig.getConversationCache(imId).get(toImId);
        for (MsgInfo beanItem : list) {
            try {
                EMMessage tempItem = Utils.msgBeanToMsg(imId, beanItem);
                if (tempItem == null) {
                    continue;
                }
                if(chatConfig.getFilter(imId)!=null){
                    // The filter may return a replacement message, or null to drop the item.
                    tempItem = chatConfig.getFilter(imId).filterMessage(tempItem);
                }
                if (tempItem == null) {
                    continue;
                }

                // The max id is recorded for every message that passes the filter, before
                // duplicates are checked.
                lpimdbStore.setMaxMsgId(tempItem.getMsgId());

                if (conversation != null) {
                    EMMessage existMessage = conversation.getMsgCache().get(tempItem.getMsgId());
                    if (existMessage == null) {
                        existMessage = lpimdbStore.queryMessage(imId, tempItem.getMsgId());
                    }
                    // Merge rule: the existing instance is kept and takes the server time. Its
                    // result status is only raised, never lowered, using enum order, so a local
                    // status already past the server's is kept.
                    if (existMessage != null) {
                        existMessage.setMsgTime(tempItem.getMsgTime());
                        if (existMessage.getMsgResultStatus() .compareTo(tempItem.getMsgResultStatus()) < 0) {
                            existMessage.setMsgResultStatus(tempItem.getMsgResultStatus());
                        }
                        tempItem = existMessage;
                    }
                    // This branch also adds the merged message to the conversation's MsgCache. The
                    // branch below, used for the first item without a cached conversation, does
                    // not add it.
                    conversation.getMsgCache().add(tempItem);
                    if (Utils.isCanSaveConversationLast(tempItem, conversation)) {
                        conversation.setLastMessage(tempItem);

                        if (Utils.isFormalConversation(conversation)) {
                            ArrayList<EMConversation> emConversations = new ArrayList<>();
                            emConversations.add(conversation);
                            Callbacks.callbackConversationChange(imId, emConversations);
                        }
                    }
                } else {
                    // The conversation variable is reassigned here. Every later item in the same
                    // call therefore takes the branch above with this object.
                    conversation = getDBConversation(imId, toImId);
                    if (conversation == null) {
                        // A conversation with no record anywhere is created as TEMP and put in the
                        // cache so later lookups find it. A conversation loaded from the database
                        // is not added to the cache.
                        conversation = new EMConversation();
                        conversation.setStatus(EMConversation.Status.TEMP);
                        conversation.setImId(imId);
                        conversation.setToImId(toImId);
                        chatConfig.getConversationCache(imId).add(conversation);
                    }

                    EMMessage existMessage = conversation.getMsgCache().get(tempItem.getMsgId());
                    if (existMessage == null) {
                        existMessage = lpimdbStore.queryMessage(imId, tempItem.getMsgId());
                    }
                    if (existMessage != null) {
                        if (existMessage.getMsgResultStatus().compareTo(tempItem.getMsgResultStatus()) < 0) {
                            existMessage.setMsgResultStatus(tempItem.getMsgResultStatus());
                        }
                        existMessage.setMsgTime(tempItem.getMsgTime());
                        tempItem = existMessage;
                    }

                    if (Utils.isCanSaveConversationLast(tempItem, conversation)) {
                        conversation.setLastMessage(tempItem);
                    }
                }
                result.add(tempItem);
            } catch (Exception e) {
                LogUtil.showLog(CLASSNAME + ":saveMsg: handle server message failed! imId = " + imId + " , toImId = " + toImId, e);
            }
        }
        if (result.size() > 0 && filter2DB) {
            // The store receives the conversation as it stands after the last item, together with
            // every kept message.
            lpimdbStore.saveServerMessage(imId, result, conversation);
        }
        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + ":loadMessageOnServer: imId = " + imId + " , toImId = " + toImId + " ,success! finish size = " + result.size());
        }
        return result;
    }


    /**
     * Sets the listened flag and persists it. When the message is the conversation's last one, the
     * conversation is persisted too. Callbacks fire only for a cached conversation. A message
     * found only through the database conversation is changed and saved silently.
     */
    public void markMessageListened(String imId, String toImId, long msgId) {
        EMConversation conversation = getCacheConversation(imId, toImId);
        if (conversation != null) {
            EMMessage message = conversation.getMsgCache().get(msgId);
            if (message != null) {
                message.setListened(true);
                List<EMMessage> list = new ArrayList<>();
                list.add(message);
                Callbacks.callbackMsgChange(list);

                if (Utils.isSameToConversationLast(message, conversation)) {
                    // lastMessage may be a different instance from the cache entry, so the flag is
                    // set on both.
                    conversation.getLastMessage().setListened(true);
                    lpimdbStore.updateMsgListened(conversation, message);
                    if (Utils.isFormalConversation(conversation)) {
                        List<EMConversation> emConversations = new ArrayList<>();
                        emConversations.add(conversation);
                        Callbacks.callbackConversationChange(imId, emConversations);
                    }
                }
            } else {
                // If no copy is in memory, the database row is updated by id alone.
                lpimdbStore.updateMsgListened(imId, msgId);
            }
        } else {
            EMConversation conversation1 = getDBConversation(imId, toImId);
            if (conversation1 != null) {
                EMMessage message = conversation1.getMsgCache().get(msgId);
                if (message != null) {
                    message.setListened(true);
                    List<EMMessage> list = new ArrayList<>();
                    list.add(message);
                    if (Utils.isSameToConversationLast(message, conversation1)) {
                        conversation1.getLastMessage().setListened(true);
                        lpimdbStore.updateMsgListened(conversation1, message);
                    }
                } else {
                    lpimdbStore.updateMsgListened(imId, msgId);
                }
            } else {
                lpimdbStore.updateMsgListened(imId, msgId);
            }
        }

        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + ":markMessageListened: imId = " + imId + " , toImId = " + toImId);
        }
    }

    /**
     * Removes one message from the cache and the database. If it was the conversation's last
     * message, a replacement is picked. If the message was counted as unread, the unread counts go
     * down by one.
     */
    public void deleteMsg(String imId, String toImId, long msgId) {
        EMConversation conversation = getCacheConversation(imId, toImId);
        EMMessage message = null;
        boolean hasCache = conversation != null;
        List<EMConversation> noticeConversation = new ArrayList<>();
        if (hasCache) {
            conversation.getMsgCache().remove(msgId);
            if (conversation.getLastMessage() != null && conversation.getLastMessage().getMsgId() == msgId) {
                // The replacement is the cache's first entry. If the cache is empty, the store is
                // asked for a single message relative to the deleted id. If none is found,
                // lastMessage becomes null.
                EMMessage lastMessage = conversation.getMsgCache().getFirst();
                if (lastMessage == null) {
                    List<EMMessage> msgs = lpimdbStore.queryMessages(imId, toImId, msgId, 1, null);
                    if (!msgs.isEmpty()) {
                        lastMessage = msgs.get(0);
                    }
                }
                conversation.setLastMessage(lastMessage);
                if (Utils.isFormalConversation(conversation)) {
                    noticeConversation.add(conversation);
                }
            }
        } else {
            conversation = getDBConversation(imId, toImId);
            if (conversation != null && conversation.getLastMessage() != null && conversation.getLastMessage().getMsgId() == msgId) {
                List<EMMessage> msgs = lpimdbStore.queryMessages(imId, toImId, msgId, 1, null);
                if (msgs.isEmpty()) {
                    conversation.setLastMessage(null);
                } else {
                    conversation.setLastMessage(msgs.get(0));
                }
            }
        }

        if (conversation != null) {
            message = conversation.getMsgCache().get(msgId);
        }
        // If the cache has no copy of the message, it is looked up in the database.
        if (message == null) {
            message = lpimdbStore.queryMessage(imId, msgId);
        }

        try {
            Callbacks.callbackConversationChange(imId, noticeConversation);
            if (message == null) {
                // The finally block still deletes the database row on this early return. The
                // delete callback and the log line are skipped.
                return;
            }
            // Utils.unreadCountAdd decides whether the message counted as unread. If so, both the
            // conversation and the total lose one, but only when a conversation exists.
            if (Utils.unreadCountAdd(message)) {
                if (conversation != null) {
                    conversation.setUnreadCount(conversation.getUnreadCount() - 1);
                    chatConfig.setAllUnreadCount(imId, chatConfig.getAllUnreadCount(imId) - 1);
                    Callbacks.callbackUnReadCountChange(imId);
                }
            }
        } finally {
            lpimdbStore.deleteMessage(imId, conversation, msgId);
        }
        Callbacks.callbackDeleteMsg(imId, toImId, msgId);
        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + ":markMessageListened: imId = " + imId + " , toImId = " + toImId + " , message = " + message);
        }
    }

    /**
     * Marks a message as revoked. If it counted as unread, it no longer does. Without a
     * conversation in the cache or the database, the method logs and returns without looking for
     * the message.
     */
    public void revokeMessage(String imId, String toImId, long msgId) {
        EMConversation cacheConversation = getCacheConversation(imId, toImId);
        boolean isInCache = (cacheConversation != null);
        if (cacheConversation == null) {
            cacheConversation = getDBConversation(imId, toImId);
        }
        if (cacheConversation == null) {
            if (LogUtil.isDebug()) {
                LogUtil.showLog(CLASSNAME + ":revokeMessage: imId = " + imId + " , toImId = " + toImId + " , conversation is null ");
            }
            return;
        }
        EMMessage message = cacheConversation.getMsgCache().get(msgId);
        if (message == null) {
            message = lpimdbStore.queryMessage(imId, msgId);
        }
        if (message != null) {
            // The decrease is 1 or 0. The unread-change callback fires either way.
            int decrease = Utils.unreadCountAdd(message) ? 1 : 0;
            chatConfig.setAllUnreadCount(imId, chatConfig.getAllUnreadCount(imId) - decrease);
            message.setRevoke(true);
            cacheConversation.setUnreadCount(cacheConversation.getUnreadCount() - decrease);
            if (Utils.isSameToConversationLast(message, cacheConversation)) {
                cacheConversation.setLastMessage(message);
            }
            try {
                Callbacks.callbackMsgRevoke(message);
                Callbacks.callbackMsgChange(message);
                if (isInCache) {
                    List<EMConversation> conversations = new ArrayList<>();
                    conversations.add(cacheConversation);
                    Callbacks.callbackConversationChange(imId, conversations);
                }
                Callbacks.callbackUnReadCountChange(imId);
            } finally {
                // Persisted in finally, so a throwing listener does not lose the revoke.
                lpimdbStore.setMsgRevoke(imId, cacheConversation, message);
            }

        }
        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + ":revokeMessage: imId = " + imId + " , toImId = " + toImId + " , message  = " + message);
        }
    }

    /**
     * Overwrites the ext payload, push flag and body of the stored message with the incoming
     * values. The message is looked up only in the database, and that instance replaces the cache
     * entry. If it is missing, nothing happens.
     */
    public void coverMessage(EMMessage message) {
        EMConversation cacheConversation = getCacheConversation(message.getImId(), message.getToImId());
        boolean isLast = false;
        List<EMConversation> updates = new ArrayList<>();
        EMMessage existMessage = lpimdbStore.queryMessage(message.getImId(), message.getMsgId());
        if (existMessage == null) {
            return;
        }
        existMessage.setPayLoadExt(message.getPayLoadExt());
        existMessage.setPush(message.isPush());
        existMessage.setMsgBody(message.getMsgBody());
        if (cacheConversation != null) {
            cacheConversation.getMsgCache().add(existMessage);
            EMMessage lastMessage = cacheConversation.getLastMessage();
            // Here "last" is decided by matching message id, not by time as in updateMessage.
            if (lastMessage != null && lastMessage.getMsgId() == existMessage.getMsgId()) {
                isLast = true;
                cacheConversation.setLastMessage(existMessage);
                if (Utils.isFormalConversation(cacheConversation)) {
                    updates.add(cacheConversation);
                }
            }
        }
        try {
            Callbacks.callbackConversationChange(existMessage.getImId(), updates);
            Callbacks.callbackMsgCover(existMessage);
        } finally {
            if (Utils.isSave(existMessage)) {
                if (isLast) {
                    lpimdbStore.updateMessage(existMessage.getImId(), cacheConversation, existMessage);
                } else {
                    lpimdbStore.updateMessage(existMessage.getImId(), null, existMessage);
                }
            }

        }
    }

    /**
     * Moves a message from SENDTO to ACKED. Messages in any other status are left alone, so
     * earlier acks are not rewritten.
     */
    public void markSigned(String imId, String toImId, long msgId) {
        EMConversation cacheConversation = chatConfig.getConversationCache(imId).get(toImId);
        boolean hasCache = cacheConversation != null;
        if (cacheConversation == null) {
            cacheConversation = getDBConversation(imId, toImId);
        }
        EMMessage message = null;
        if (cacheConversation != null) {
            message = cacheConversation.getMsgCache().get(msgId);
        }
        if (message == null) {
            message = lpimdbStore.queryMessage(imId, msgId);
        }
        if (message == null) {
            return;
        }
        if (message.getMsgResultStatus() == EMMessage.ResultStatus.SENDTO) {//不更新以前签收的
            boolean calLast = false;
            message.setMsgResultStatus(EMMessage.ResultStatus.ACKED);
            Callbacks.callbackMsgChange(message);
            // The conversation can be null when neither the cache nor the database has it. The
            // message is then acked without a conversation.
            EMMessage lastMessage = cacheConversation != null ? cacheConversation.getLastMessage() : null;
            if (lastMessage != null && lastMessage.getMsgId() == message.getMsgId()) {
                calLast = true;
                cacheConversation.setLastMessage(message);
                if (hasCache && Utils.isFormalConversation(cacheConversation)) {
                    List<EMConversation> emConversations = new ArrayList<>();
                    emConversations.add(cacheConversation);
                    Callbacks.callbackConversationChange(imId, emConversations);
                }
            }

            // The conversation is passed to the store only when its last message was the one just
            // acked.
            if (calLast) {
                lpimdbStore.markMessageAck(imId, msgId, cacheConversation);
            } else {
                lpimdbStore.markMessageAck(imId, msgId, null);
            }
        }

    }

    /**
     * Reports the result only through the callback, which may be null. Any failure becomes error
     * code -1 with a fixed message.
     */
    public void fetchAllUnReadLocalMinLimitTimeToImIds(String imId, long minLimitTime, LPEMFetchExpiredMessageCallback lpemFetchExpiredMessageCallback) {
        List<String> toImIds;
        try {
            toImIds = lpimdbStore.getAllUnReadLocalMinLimitTimeToImIds(imId, minLimitTime);
            if (lpemFetchExpiredMessageCallback != null) lpemFetchExpiredMessageCallback.onSuccess(toImIds);
        } catch (Exception e) {
            if (lpemFetchExpiredMessageCallback != null)
            lpemFetchExpiredMessageCallback.onFailed(new LPEMException(-1, "查找失败"));
        }
    }

    /**
     * A limit of zero or below returns false and changes nothing. Otherwise cached messages with
     * time strictly below the limit are dropped: with limit 1000, time 999 goes and 1000 stays.
     * The database is then cleared. Any exception is swallowed and gives false.
     */
    public boolean clearMessageBeforeMinLimitTime(String imId, long minLimitTime) {
        if(minLimitTime<=0){
            return false;
        }
        boolean success = false;
        try {
            for (Map.Entry<String, EMConversation> entry : chatConfig.getConversationCache(imId).getAll().entrySet()) {
                EMConversation conversation = entry.getValue();
                MsgCache msgCache = conversation.getMsgCache();
                if (msgCache == null) {
                    continue;
                }
                Collection<EMMessage> messages = msgCache.getAll();
                if (messages == null || messages.size() <= 0) {
                    continue;
                }
                List<EMMessage> deleteMessages = new ArrayList<>();
                for (EMMessage m : messages) {
                    if (m.getMsgTime() < minLimitTime) {
                        deleteMessages.add(m);
                    }
                }
                // Removal waits until the scan is done, so the collection is never changed while
                // it is being iterated.
                for (EMMessage deleteMessage : deleteMessages) {
                    msgCache.remove(deleteMessage);
                }
                // Fired for every cached conversation with a non-empty cache, even if no message
                // in it was old enough to remove.
                Callbacks.callbackDeleteMsgBeforeTime(imId, conversation.getToImId(), minLimitTime);
            }
            lpimdbStore.clearMessageBeforeMinLimitTime(imId, minLimitTime);
            success = true;
        } catch (Exception e) {}
        return success;
    }
}
