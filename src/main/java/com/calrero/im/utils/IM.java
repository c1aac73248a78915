package com.calrero.im.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.im.interfaces.IMInterface;
import com.calrero.im.manager.IMIdManager;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.LPIMConfig;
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
import com.calrero.swift.emchat.urls.BasicConfig;
import com.calrero.swift.emchat.urls.ExtraConfig;
import com.calrero.swift.emchat.urls.TopConverConfig;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 路由传递
 * IM模块对外使用
 */
public class IM implements IMInterface {
    /**
     * Held weakly. IM has no fields, so if the instance is collected, getClient just builds an
     * equivalent new one.
     */
    private static WeakReference<IM> mInstance;

    private IM() {
    }

    /**
     * Returns the shared instance and recreates it whenever the previous one has been collected.
     */
    public static IMInterface getClient() {
        if (mInstance == null || mInstance.get() == null) {
            mInstance = new WeakReference<>(new IM());
        }
        return mInstance.get();
    }

    @Override
    public void init(Context context) {
        setDebug(isApkInDebug(context));
    }

    public void setDebug(boolean isDebug) {
        LPChat.setDebug(isDebug);
    }

    /**
     * 调用登录接口
     */
    @Override
    public void login() {
        // Endpoint config is attached to the current IMID before login is called with that same
        // IMID.
        LPIMConfig config = new LPIMConfig();

        // 2 * 60 * 1000L = 120,000 ms, two minutes. The L keeps the product a long.
        config.setAutoResendMsgTime(2 * 60 * 1000L);
        config.setBasicConfig(new BasicConfig() {
            //上传文件的接口地址
            @Override
            public String getUploadFileUrl() {
                // DOMAIN_LP is concatenated directly after "file", so it has to carry its own
                // leading separator to form a valid host.
                return "https://file" + BaseUrlConstants.DOMAIN_LP + "/upload/public-file.json";
            }

            @Override
            public String getTokenUrl() {
                return BaseUrlConstants.GATE_WAY_GET_TOKEN;
            }

            @Override
            public String getContactsUrl() {
                return BaseUrlConstants.GATE_WAY_GET_CONVERSION;
            }

            @Override
            public String getContactDeleteUrl() {
                return BaseUrlConstants.GATE_WAY_DELETE_CONVERSION;
            }

            @Override
            public String getClearMsgInConversationUrl() {
                return BaseUrlConstants.GATE_WAY_CLEAR_MESSAGE;
            }

            @Override
            public String getHistoryMsgUrl() {
                return BaseUrlConstants.GATE_WAY_GET_HISTORY_MSG;
            }

            @Override
            public String getSendMsgUrl() {
                return BaseUrlConstants.GATE_WAY_SEND_MSG;
            }

            @Override
            public String getSendCMDUrl() {
                return BaseUrlConstants.GATE_WAY_SEND_CMD;
            }

            @Override
            public String getOfflineMsgUrl() {
                return BaseUrlConstants.GATE_WAY_GET_UNSIGN;
            }

            @Override
            public String getMsgReadedUrl() {
                return BaseUrlConstants.GATE_WAY_MESSAGE_READED;
            }

            @Override
            public boolean brokerClearMsgInConversationEnable() {
                return false;
            }

            @Override
            public boolean brokerDeleteContactEnable() {
                return false;
            }
        });
        config.setExtraConfig(new ExtraConfig() {
            @Override
            public String getRevokeMessageUrl() {
                return BaseUrlConstants.GATE_WAY_URL_REVOKE_MSG;
            }

            @Override
            public String getAllMsgReadUrl() {
                // No URL is supplied for marking all messages read. The method returns null.
                return null;
            }
        });
        config.setTopConverConfig(new TopConverConfig() {
            @Override
            public String getAddTopConversationUrl() {
                return BaseUrlConstants.GATE_WAY_IM_ADD_TOP_CONVERSATION;
            }

            @Override
            public String getDeleteTopConversationUrl() {
                return BaseUrlConstants.GATE_WAY_IM_DELETE_TOP_CONVERSATION;
            }

            @Override
            public String getContactGetUrl() {
                return BaseUrlConstants.GATE_WAY_IM_GET_CONVERSATION;
            }

            @Override
            public String getAllTopConversationGetUrl() {
                // No URL is supplied for fetching all top conversations. The method returns null.
                return null;
            }
        });

        //设置配置到sdk
        LPChat.getInstance().setLPIMConfig(IMID(), config);

        //登陆
        LPChat.getInstance().login(IMID());

    }

    @Override
    public void logout() {
        // Logs out whichever id IMIdManager holds now. If the id changed after login, that is not
        // the id that logged in.
        LPChat.getInstance().logout(IMID());
    }

    @Override
    public LPEMConnectState getConnectState() {
        return LPChat.getInstance().getConnectState(IMID());
    }

    @Override
    public void clearLocalData(LPEMCommonCallback callback) {
        LPChat.getInstance().clearLocalData(IMID(), callback);
    }

    @Override
    public void addLPEMConnectListener(LPEMConnectListener listener) {
        LPChat.getInstance().addLPEMConnectListener(IMID(), listener);
    }

    @Override
    public void addLPReceiveMessageListener(LPReceiveEMMessageListener listener) {
        LPChat.getInstance().addLPReceiveMessageListener(IMID(), listener);
    }

    @Override
    public void addLPEMConversationListener(LPEMConversationListener listener) {
        LPChat.getInstance().addLPEMConversationListener(IMID(), listener);
    }

    @Override
    public void addUnReadCountChangeListener(LPEMMessageUnReadCountChangeListener listener) {
        LPChat.getInstance().addUnReadCountChangeListener(IMID(), listener);
    }

    /**
     * Pairs with addUnReadCountChangeListener and must be given the same listener object.
     */
    @Override
    public void removeUnReadCountChangeListener(LPEMMessageUnReadCountChangeListener listener) {
        LPChat.getInstance().removeUnReadCountChangeListener(IMID(), listener);
    }

    @Override
    public void addLPEMMessageFilter(LPEMMessageFilter filter) {
        LPChat.getInstance().addLPEMMessageFilter(IMID(), filter);
    }

    @Override
    public void initAllUnReadCount() {
        LPChat.getInstance().initAllUnReadCount(IMID());
    }

    @Override
    public void getConversation(String peerImid, LPEMConversationCallback callback) {
        LPChat.getInstance().getConversation(IMID(), peerImid, callback);
    }

    @Override
    public void loadConversationsFromServer(long syncTimestamp, int offlineLimit, LPEMLoadConversationListener listener) {
        LPChat.getInstance().loadConversationsFromServer(IMID(), syncTimestamp, offlineLimit, listener);
    }


    @Override
    public void loadConversations(String targetImId, String status,String[] excludeMsgTypes,String appId,String jobIntentionId,String keyword, String type, LPEMLoadConversationListener listener) {
        // Unlike most wrappers here, this passes no IMID. The target id and every filter come from
        // the caller.
        LPChat.getInstance().loadConversations(targetImId, status,excludeMsgTypes,appId,jobIntentionId,keyword,type, listener);
    }

    @Override
    public void deleteMsgOfConversation(String conversationId, LPEMCommonCallback callback) {
        // Only the local delete is issued, and the callback is not passed on.
        LPChat.getInstance().deleteAllLocalMsgFromConversation(IMID(),conversationId);
    }

    @Override
    public void deleteAllServerMsgFromConversation(String userType, String imUserId, LPEMCommonCallback callback) {
        // The user type and id come from the arguments, not from IMID().
        LPChat.getInstance().deleteAllServerMsgFromConversation(userType,imUserId,callback);
    }

    @Override
    public void updateConversations(List<EMConversation> conversations) {
        LPChat.getInstance().updateConversations(IMID(), conversations);
    }

    @Override
    public void enterConversation(String imid, LPEMConversationCallback callback) {
        LPChat.getInstance().enterConversation(IMID(), imid, callback);
    }

    @Override
    public void exitConversation(String imid) {
        LPChat.getInstance().exitConversation(IMID(), imid);
    }

    @Override
    public void destroyConversation(String peerImid) {
        LPChat.getInstance().destroyConversation(IMID(), peerImid);
    }

    @Override
    public void updateMessage(EMMessage message) {
        LPChat.getInstance().updateMessage(message);
    }

    @Override
    public void loadLocalHistoryMessages(String imid, long msgId, int pageSize, long timeStamp, LPEMLoadMessageListener listener) {
        LPChat.getInstance().loadLocalHistoryMessages(IMID(), imid, msgId, pageSize, timeStamp, listener);
    }

    @Override
    public void loadServerHistoryMessages(String imid, long msgId, int pageSize, boolean loadAll, LPEMLoadMessageListener listener) {
        // The loadAll flag is not forwarded to the SDK.
        LPChat.getInstance().loadServerHistoryMessages(IMID(), imid, msgId, pageSize, listener);
    }

    @Override
    public void markListened(String imid, long localMsgId) {
        LPChat.getInstance().markListened(IMID(), imid, localMsgId);
    }

    @Override
    public void deleteMessage(EMMessage message) {
        // The message is identified by its own sender id, receiver id and msgId, and the current
        // IMID is not used.
        LPChat.getInstance().deleteMessage(message.getImId(), message.getToImId(), message.getMsgId());
    }

    @Override
    public void downloadMessageFile(EMMessage message, LPEMMessageListener listener) {
        LPChat.getInstance().downloadMessageFile(message, listener);
    }

    @Override
    public void transferFromOldDatabase(String newImid, IMDataMigration.DataMigrationListener listener) {
        // The new id comes from the caller, so migration can target an id other than the current
        // IMID.
        LPChat.getInstance().migrationData(newImid, listener);
    }

    @Override
    public void deleteConversationFromServer(String userType, String imUserId, LPEMCommonCallback callback) {
        // Server and local conversation deletes both take the user type and id from the arguments.
        LPChat.getInstance().deleteConversationFromServer(userType, imUserId, callback);
    }

    @Override
    public void deleteConversationFromLocal(String userType, String imUserId, boolean includeMsg) {
        LPChat.getInstance().deleteConversationFromLocal(userType, imUserId, includeMsg);
    }

    @Override
    public void deleteLocalConversationByConversation(String imId,List<EMConversation> deleteConversations, boolean includeMsg,LPEMCommonCallback callback) {
        // The owner id comes from the caller rather than IMID().
        LPChat.getInstance().deleteLocalConversationByConversation(imId,deleteConversations,includeMsg,callback);
    }

    @Override
    public void revokeMsg(String fromImId, String toImId, long localMessageId, LPEMCommonCallback callback) {
        // Both sender and receiver ids are explicit, so a revoke is not tied to the current IMID.
        LPChat.getInstance().revokeMessage(fromImId, toImId, localMessageId, callback);
    }


    @Override
    public void addRevokeListener(LPEMRevokeMessageListener listener) {
        LPChat.getInstance().addRevokeMessageListener(IMID(), listener);
    }

    @Override
    public void clearConversationsAndMessagesMinLimitTime(long time, LPEMCommonCallback callback) {
        LPChat.getInstance().clearConversationsAndMessagesMinLimitTime(IMID(), time, callback);
    }

    @Override
    public void addCoverPayloadMessageListener(LPEMCoverPayloadListener listener) {
        LPChat.getInstance().addCoverPayloadMessageListener(IMID(), listener);
    }

    @Override
    public void insertConversation(List<ConversationInfo> conversationList, LPEMLoadConversationListener listener) {
        LPChat.getInstance().insertConversations(IMID(), conversationList, listener);
    }

    @Override
    public void addTopConversation(String peerImid, LPEMCommonCallback callback) {
        LPChat.getInstance().addTopConversation(IMID(), peerImid, callback);
    }

    @Override
    public void deleteTopConversation(String peerImid, LPEMCommonCallback callback) {
        LPChat.getInstance().deleteTopConversation(IMID(), peerImid, callback);
    }

    @Override
    public void loadConversationsHasTopTime(long time, int pageSize, LPEMLoadConversationListener listener) {
        LPChat.getInstance().loadConversationsHasTopTime(IMID(), time, pageSize, listener);
    }

    @Override
    public void loadConversationsNoTopTime(long time, int pageSize, LPEMLoadConversationListener listener) {
        LPChat.getInstance().loadConversationsNoTopTime(IMID(), time, pageSize, listener);
    }

    @Override
    public void deleteAllTopConversation(LPEMCommonCallback callback) {
        LPChat.getInstance().deleteAllTopConversation(IMID(), callback);
    }

    @Override
    public long getRemoteLastMsgTime() {
        return LPChat.getInstance().getRemoteLastMsgTime(IMID());
    }

    @Override
    public void loadConversationsFromLocal(long time, int size, LPEMLoadConversationListener listener) {
        // Maps to the SDK's IMID-scoped paging overload of loadConversations, not the filtered one
        // used above.
        LPChat.getInstance().loadConversations(IMID(), time, size, listener);
    }

    @Override
    public void loadUnReadConversations(long time, int size, LPEMLoadConversationListener listener) {
        LPChat.getInstance().loadUnReadConversations(IMID(), time, size, listener);
    }

    @Override
    public void addNotificationListener(LPEMNotificationListener listener) {
        // The method is named add, but it delegates to registerNotificationListener.
        LPChat.getInstance().registerNotificationListener(IMID(), listener);
    }

    @Override
    public int getAllUnReadCount() {
        return LPChat.getInstance().getAllUnReadCount(IMID());
    }

    @Override
    public String IMID() {
        // Read fresh on every call, so each wrapper acts on the id current at that moment, not the
        // one used at login.
        return IMIdManager.getInstance().getIMId();
    }

    /**
     * 应用是否为可调试（debug）包
     *
     * @param context 上下文
     * @return boolean
     */
    private boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Bit test on the flags. It is nonzero only when the package is marked debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            // Any exception, including one from a null context, yields false, so debug mode stays
            // off.
            return false;
        }
    }
}
