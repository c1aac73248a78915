/*
 * Declares conversation-level IM operations: paged loading from local storage or the server, local
 * and remote deletion, marking as read, entering and leaving, pinning, and group membership
 * changes. Every method is void, so results and failures arrive only through the listener or
 * callback argument. Several deletions, destroyConversation and exitConversation take no callback
 * at all. The paging methods come as overloads that start either from an existing EMConversation
 * or from a long time or order value, each with a count num.
 */
package com.calrero.swift.emchat.inter;

import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.listener.LPEMGroupCommonCallback;
import com.calrero.swift.emchat.listener.LPEMLoadConversationListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.request.result.GroupAddMembersData;
import com.calrero.swift.emchat.request.result.GroupRemoveMembersResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 会话操作的IM SDK接口
 */

public interface IConversationEmchat {
    void loadConversations(String imId, EMConversation fromConversation, int num, LPEMLoadConversationListener lpMessageListener);

    void loadConversations(String imId, long fromActiveTime, int num, LPEMLoadConversationListener lpMessageListener);

    /**
     * Query-style overload: instead of an anchor and count, it takes a hashcode string, a
     * projection array, a selection clause and up to three selection keys.
     */
    void loadConversations(String imId, String hashcode, String[] projects, String selectionClause, String
            selectionKey1, String selectionKey2, String selectionKey3, LPEMLoadConversationListener
            lpMessageListener);

    /**
     * Server-side loads report through the same LPEMLoadConversationListener type as the local
     * loads, so one listener implementation can handle both.
     */
    void loadAllTopConversationFromServer(String imId, LPEMLoadConversationListener callback);

    void loadConversationsFromServer(String imId, long fromActiveTime, int num, LPEMLoadConversationListener callback);

    void loadConversationsFromServer(String imId, EMConversation fromConversation, int num, LPEMLoadConversationListener
            callback);

    /**
     * @param imId
     * @param order
     * @param num
     * @param lpMessageListener
     */
    void loadUnReadConversations(String imId, long order, int num, LPEMLoadConversationListener lpMessageListener);

    /**
     * @param iId
     * @param order
     * @param num
     * @param lpMessageListener
     */
    void loadConversationsNoTopTime(String iId, long order, int num, LPEMLoadConversationListener lpMessageListener);

    /**
     * @param iId
     * @param fromConversation
     * @param num
     * @param lpMessageListener
     */
    void loadConversationsNoTopTime(String iId, EMConversation fromConversation, int num, LPEMLoadConversationListener
            lpMessageListener);

    /**
     * @param imId
     * @param order
     * @param num
     * @param lpMessageListener
     */
    void loadConversationsHasTopTime(String imId, long order, int num, LPEMLoadConversationListener lpMessageListener);

    /**
     * @param imId
     * @param fromConversation
     * @param num
     * @param lpMessageListener
     */
    void loadConversationsHasTopTime(String imId, EMConversation fromConversation, int num, LPEMLoadConversationListener
            lpMessageListener);

    /**
     * 批量插入数据到会话表
     *
     * @param imId
     * @param conversations 会话数据
     */
    void updateConversations(String imId, List<EMConversation> conversations);

    /**
     * No callback is passed, so completion of this local message deletion is not reported through
     * this interface.
     */
    void deleteAllLocalMsgFromConversation(String imId, String otherId);

    /**
     * @param iId
     * @param conversationId
     * @param removeMessages 是否移除消息
     */
    void deleteConversationFromLocal(String iId, String conversationId, boolean removeMessages);

    /**
     * Batch deletion by conversation objects, paired with the next method that deletes by id
     * strings; both take removeMessages and report through an LPEMCommonCallback.
     */
    void deleteLocalConversationByConversation(String iId, List<EMConversation> emConversations, boolean removeMessages,
                                               LPEMCommonCallback notityListener);

    void deleteLocalConversationByImId(String iId, List<String> conversationIds, boolean removeMessages,
                                       LPEMCommonCallback notityListener);

    void deleteConversationFromServer(String iId, String conversationId, LPEMCommonCallback callback);

    /**
     * Unlike the server deletions around it, this takes no callback, so its outcome is not
     * observable here.
     */
    void destroyConversation(String imId, String conversationID);

    void deleteAllServerMsgFromConversation(String iId, String conversationId, LPEMCommonCallback callback);

    void markAllMessageFromConversationAsRead(String imId, String conversationID);

    /**
     * Single-conversation lookups and enterConversation deliver the conversation through
     * LPEMConversationCallback instead of a return value.
     */
    void getConversation(String imId, String conversationID, LPEMConversationCallback callback);

    void getCustomConversation(String imId, String otherId, LPEMConversationCallback callback);

    void enterConversation(String imId, String otherId, LPEMConversationCallback callback);

    /**
     * Has no callback, unlike enterConversation, so leaving a conversation gives the caller no
     * result.
     */
    void exitConversation(String imId, String otherId);

    /**
     * 置顶
     *
     * @param iId
     * @param conversationId
     * @param callback
     */
    void addTopConversation(String iId, String conversationId, LPEMCommonCallback callback);

    /**
     * Reverses addTopConversation for one conversation, while the next method clears every pin for
     * the account; both report through LPEMCommonCallback.
     */
    void deleteTopConversation(String iId, String conversationId, LPEMCommonCallback callback);

    void deleteAllTopConversation(String iId, LPEMCommonCallback callback);

    /**
     * Group operations use the generic LPEMGroupCommonCallback, typed with each result: BaseResult
     * for quitting, GroupAddMembersData for adding and GroupRemoveMembersResult for removing
     * members.
     */
    void quitGroupConversation(String iId, String groupId, LPEMGroupCommonCallback<BaseResult> callback);

    void addMembersIntoGroup(String iId, String groupId, List<String> membersId, LPEMGroupCommonCallback<GroupAddMembersData> callback);

    void removeMembersFromGroup(String iId, String groupId, List<String> membersId, LPEMGroupCommonCallback<GroupRemoveMembersResult> callback);

}
