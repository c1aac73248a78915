/*
 * Declares the IM manager's operations as one contract: initialization, login and logout,
 * migration from an old database, paged conversation loading, pinning, message history, deletion,
 * revocation, unread counts and listener registration. Most methods return void; where a result is
 * reported, it arrives through a listener or callback argument. IMID, getAllUnReadCount,
 * getConnectState and getRemoteLastMsgTime return values directly. Conversations are addressed by
 * string id, and several deletions also take an account id.
 */
package com.calrero.im.interfaces;

import android.content.Context;

import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.listener.LPEMConnectListener;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.listener.LPEMConversationListener;
import com.calrero.swift.emchat.listener.LPEMCoverPayloadListener;
import com.calrero.swift.emchat.listener.LPEMLoadConversationListener;
import com.calrero.swift.emchat.listener.LPEMLoadMessageListener;
import com.calrero.swift.emchat.listener.LPEMMessageFilter;
import com.calrero.swift.emchat.listener.LPEMMessageListener;
import com.calrero.swift.emchat.listener.LPEMMessageUnReadCountChangeListener;
import com.calrero.swift.emchat.listener.LPEMNotificationListener;
import com.calrero.swift.emchat.listener.LPEMRevokeMessageListener;
import com.calrero.swift.emchat.listener.LPReceiveEMMessageListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.IMDataMigration;
import com.calrero.swift.emchat.request.result.ConversationInfo;
import com.calrero.swift.emchat.status.LPEMConnectState;

import java.util.List;

/**
 * imManager部分功能抽象接口
 */

public interface IMInterface {
    void init(Context context);

    String IMID();

    void login();

    void logout();

    /**
     * Migration reports through IMDataMigration's own listener type rather than the common
     * callback.
     */
    void transferFromOldDatabase(String dbPath, IMDataMigration.DataMigrationListener dataMigrationListener);

    /**
     * Conversation lists are paged with a timestamp cursor and a limit; results come through the
     * load listener, not a return value.
     */
    void loadConversationsHasTopTime(long timestamp, int limit,LPEMLoadConversationListener lpemLoadConversationListener);

    void loadConversationsNoTopTime(long timestamp, int limit, LPEMLoadConversationListener lpemLoadConversationListener);

    void loadUnReadConversations(long timestamp, int limit, LPEMLoadConversationListener lpemLoadConversationListener);

    void deleteTopConversation(String conversationId, LPEMCommonCallback lpemCommonCallback);

    void addTopConversation(String conversationId, LPEMCommonCallback lpemCommonCallback);

    void deleteAllTopConversation(LPEMCommonCallback lpemCommonCallback);

    /**
     * Local history is paged from beginMsgTime with a page size and a separate timeChange value,
     * and reports through the message listener.
     */
    void loadLocalHistoryMessages(String conversationId, long beginMsgTime, int size, long timeChange, LPEMLoadMessageListener lpemLoadMessageListener);

    void getConversation(String conversationId, LPEMConversationCallback lpemConversationCallback);

    void enterConversation(String conversationId, LPEMConversationCallback lpemConversationCallback);

    /**
     * Unlike the local load, the server load takes an isRoaming flag in place of timeChange.
     */
    void loadServerHistoryMessages(String conversationId, long timestamp, int size, boolean isRoaming, LPEMLoadMessageListener lpemLoadMessageListener);

    /**
     * Exit and destroy take only an id and return nothing, so callers get no completion signal.
     */
    void exitConversation(String conversationId);

    void destroyConversation(String conversationId);

    /**
     * The unread-count listener is the only listener type here with a matching remove method.
     */
    void addUnReadCountChangeListener(LPEMMessageUnReadCountChangeListener lpemMessageUnReadCountChangeListener);

    void removeUnReadCountChangeListener(LPEMMessageUnReadCountChangeListener lpemMessageUnReadCountChangeListener);

    void addNotificationListener(LPEMNotificationListener lpemNotificationListener);

    void addCoverPayloadMessageListener(LPEMCoverPayloadListener lpemCoverPayloadListener);

    void addRevokeListener(LPEMRevokeMessageListener lpemRevokeMessageListener);

    void insertConversation(List<ConversationInfo> contactUserInfoList, LPEMLoadConversationListener lpemLoadConversationListener);

    void updateConversations(List<EMConversation> conversationList);

    /**
     * All filters are strings: label ids come as an array, and the salary and job-year bounds as
     * separate lower and upper values.
     */
    void loadConversations(String jobDirectionIds, String isInc, String[] jobLabelIds, String salaryDown,
                           String salaryUp, String minJobYear, String maxJobYear, LPEMLoadConversationListener lpemLoadConversationListener);

    void deleteMsgOfConversation(String accountId, LPEMCommonCallback lpemCommonCallback);

    void clearConversationsAndMessagesMinLimitTime(long timeMin, LPEMCommonCallback lpemCommonCallback);

    void deleteAllServerMsgFromConversation(String accountId, String conversationId, LPEMCommonCallback lpemCommonCallback);

    void deleteLocalConversationByConversation(String accountId, List<EMConversation> emConversationList, boolean deleteAndMsg, LPEMCommonCallback lpemCommonCallback);

    /**
     * Unlike the list-based local delete, this single-conversation variant takes no callback.
     */
    void deleteConversationFromLocal(String accountId, String conversationId, boolean deleteAndMsg);

    void deleteConversationFromServer(String accountId, String conversationId, LPEMCommonCallback lpemCommonCallback);

    void clearLocalData(LPEMCommonCallback lpemCommonCallback);

    void loadConversationsFromLocal(long timeStamp, int limit, LPEMLoadConversationListener lpemLoadConversationListener);

    void loadConversationsFromServer(long timeStamp, int limit, LPEMLoadConversationListener lpemLoadConversationListener);

    void deleteMessage(EMMessage emMessage);

    void updateMessage(EMMessage emMessage);

    void addLPReceiveMessageListener(LPReceiveEMMessageListener lpReceiveEMMessageListener);

    /**
     * initAllUnReadCount returns nothing; the total is read separately, and synchronously, through
     * getAllUnReadCount.
     */
    void initAllUnReadCount();

    int getAllUnReadCount();

    void addLPEMConversationListener(LPEMConversationListener lpemConversationListener);

    void markListened(String oppositeJobId, long messageId);

    void downloadMessageFile(EMMessage emMessage, LPEMMessageListener lpemMessageListener);

    void addLPEMMessageFilter(LPEMMessageFilter lpemMessageFilter);

    /**
     * Connection state is returned directly, while changes are observed through a connect
     * listener.
     */
    LPEMConnectState getConnectState();

    void addLPEMConnectListener(LPEMConnectListener lpemConnectListener);

    long getRemoteLastMsgTime();

    /**
     * Revocation identifies the message by conversation id, message id and timestamp.
     */
    void revokeMsg(String conversationId, String msgId, long timestamp, LPEMCommonCallback lpemCommonCallback);
}
