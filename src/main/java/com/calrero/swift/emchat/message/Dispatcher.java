/*
 * Acts as a single front for an IM client's message and conversation work. Local work is handed to
 * EMConversationDispatcher, EMMessageDispatcher, OfflineMsgDispatcher or LPIMDBStore inside
 * Helper.runInBackground tasks, and most results go back to listeners through Helper.runInMain.
 * Server work first needs a non-blank client id from the user's ConnectionInfo, then goes through
 * MessageModel, and each response arrives in a ModelCallback as success, onBizFailed or failed.
 * Outgoing and incoming MQTT traffic is passed to a SendMsgThread and a ReceiveThread. The
 * per-user ChatConfig holds the shared state: conversation caches, the unread total and connection
 * info. The constructor initialises Callbacks and MessageModel, which the later methods rely on.
 */
package com.calrero.swift.emchat.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;

import com.calrero.mqtt.message.LPMqttMessage;
import com.calrero.swift.emchat.db.LPIMDBStore;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.exception.LPEMHttpException;
import com.calrero.swift.emchat.lifecycle.LifecycleChecker;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.listener.LPEMFetchExpiredConversationsCallback;
import com.calrero.swift.emchat.listener.LPEMFetchExpiredMessageCallback;
import com.calrero.swift.emchat.listener.LPEMGroupCommonCallback;
import com.calrero.swift.emchat.listener.LPEMLoadConversationListener;
import com.calrero.swift.emchat.listener.LPEMLoadMessageListener;
import com.calrero.swift.emchat.listener.LPEMMessageFilter;
import com.calrero.swift.emchat.listener.LPEMMessageListener;
import com.calrero.swift.emchat.manager.NetWorManager;
import com.calrero.swift.emchat.message.cache.ConversionCache;
import com.calrero.swift.emchat.message.cache.MsgCache;
import com.calrero.swift.emchat.request.MessageModel;
import com.calrero.swift.emchat.request.ModelCallback;
import com.calrero.swift.emchat.request.result.AddTopResult;
import com.calrero.swift.emchat.request.result.ConversationInfo;
import com.calrero.swift.emchat.request.result.GroupAddMembersData;
import com.calrero.swift.emchat.request.result.MsgInfo;
import com.calrero.swift.emchat.service.LPIMService;
import com.calrero.swift.emchat.utils.AegisLogUtils;
import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.PathUtil;
import com.calrero.swift.emchat.utils.SharePreferencesUtils;
import com.calrero.swift.emchat.utils.StringUtils;
import com.calrero.swift.emchat.utils.config.ChatConfig;
import com.calrero.swift.emchat.utils.config.ConnectionInfo;
import com.calrero.swift.emchat.utils.log.ClearByMinLimitTimeBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 消息、会话、服务器相关操作调度类
 */
public class Dispatcher extends AbstractDispatcher implements LifecycleChecker.AppLifeCallback {

    /**
     * Runtime simple class name, used as the prefix of every debug log line. Because it comes from
     * getClass(), an instance of a subclass logs under the subclass name.
     */
    private final String CLASSNAME = this.getClass().getSimpleName();

    /**
     * Handles conversation-level database work: read marks, top (pinned) flags, deletes, paging,
     * and saving conversations fetched from the server. Calls to it are queued through
     * Helper.runInBackground.
     */
    private EMConversationDispatcher conversationDispatcher;

    /**
     * Handles message-level local work: read, signed and listened marks, updates, deletes,
     * revokes, time-based clearing, and converting and saving message pages fetched from the
     * server.
     */
    private EMMessageDispatcher messageDispatcher;

    /**
     * Used only by loadOfflineMsg.
     */
    private OfflineMsgDispatcher offlineMsgDispatcher;

    /**
     * Receives incoming MQTT messages from onMessageReceived. It is not final because
     * onMessageReceived can build a new one when the field is null.
     */
    private ReceiveThread receiveThread;

    /**
     * Gets outgoing messages from onSend. The delete methods also tell it to drop queued messages,
     * so a pending send does not outlive the conversation or message it belongs to.
     */
    private SendMsgThread sendThread;

    /**
     * Null until setService is called. The app-lifecycle callbacks check for null and do nothing
     * before then.
     */
    private LPIMService service;

    /**
     * Tracks downloads by message id and thumbnail flag, with a set of listeners for each pair.
     * Repeated requests for the same attachment therefore share one download.
     */
    private FileDownloadTask fileDownloadTask;

    /**
     * Builds every helper but starts no thread; start() has to be called before sending or
     * receiving runs. NetWorManager uses the static ChatConfig context, so that context must be
     * set before this constructor runs.
     */
    public Dispatcher(ChatConfig chatConfig, LPIMDBStore lpimdbStore) {
        super(chatConfig, lpimdbStore);
        NetWorManager.init(ChatConfig.getContext());
        HandlerThread dispatcherThread = new HandlerThread("Dispatcher#Thread");
        dispatcherThread.start();
        dispatcherThread.quit();
        // All three sub-dispatchers get the same ChatConfig and store as this class. Cache and
        // database changes made through any of them are seen by the others.
        conversationDispatcher = new EMConversationDispatcher(chatConfig, lpimdbStore);
        messageDispatcher = new EMMessageDispatcher(chatConfig, lpimdbStore);

        offlineMsgDispatcher = new OfflineMsgDispatcher(chatConfig, lpimdbStore);
        // Both worker threads are created here and given this dispatcher, the store and the
        // config. They stay unstarted until start(), onMessageReceived or onSend runs them.
        receiveThread = new ReceiveThread(this, lpimdbStore, chatConfig);
        sendThread = new SendMsgThread(this, lpimdbStore, chatConfig);

        // A single download tracker serves every message and every user of this dispatcher.
        fileDownloadTask = new FileDownloadTask();

        // Static initialisation happens after the helpers are built. MessageModel.getInstance(),
        // used by every server call below, depends on this init.
        Callbacks.init(chatConfig);
        MessageModel.init(chatConfig);
    }

    /**
     * 设置Service
     *
     * @param service LPIMService
     */
    public void setService(LPIMService service) {
        // Stores the service for the lifecycle callbacks and gives the same instance to both
        // worker threads. A later call replaces it in all three places.
        this.service = service;
        receiveThread.setService(service);
        sendThread.setService(service);
    }

    /**
     * 开启发送和接收线程
     */
    public synchronized void start() {
        // Synchronised together with stop() so that a start and a stop on the same dispatcher
        // cannot interleave. The send thread starts first, then the receive thread.
        sendThread.start();
        receiveThread.start();
    }

    /**
     * 关闭发送和接收线程
     */
    public synchronized void stop() {
        // Interrupts a thread only if it is not already interrupted. The fields are not cleared,
        // so onSend and onMessageReceived later find non-null threads and fall back to their
        // isRunning() checks.
        if (!sendThread.isInterrupted()) {
            sendThread.interrupt();
        }
        if (!receiveThread.isInterrupted()) {
            receiveThread.interrupt();
        }
    }

    /**
     * 登录IM后执行该方法，获取所有未读消息数并回调，查询最大消息id，清理压缩临时文件
     *
     * @param imId
     */
    public void login(final String imId) {
        // Everything runs in one background task. It recounts the user's unread total from the
        // database, stores it in ChatConfig, notifies listeners, loads the maximum message id, and
        // removes leftover compression temp files.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                int count = lpimdbStore.getAllUnReadCount(imId);
                chatConfig.setAllUnreadCount(imId, count);
                // The finally block makes queryMaxMsgId run even if a listener throws during the
                // unread callback. The exception still propagates after that, so in that case the
                // temp cleanup and the debug log below are skipped.
                try {
                    Callbacks.callbackUnReadCountChange(imId);
                } finally {
                    lpimdbStore.queryMaxMsgId(imId);
                }

                PathUtil.getInstance().deleteCompressTemp();

                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":init: imId = " + imId + "  === allUnReadCount = " + count);
                }
            }
        });
    }

    /**
     * 退登
     *
     * @param imId
     */
    public void logout(String imId) {
        // Runs on the caller's thread. With removeCache set to true, the user's conversation cache
        // is removed from ChatConfig and no delete callback fires. The per-user info is then
        // cleared. Nothing in the database is touched.
        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + ":logout: imId = " + imId);
        }
        clearConversation(imId, true);
        chatConfig.clearInfo(imId);
    }

    /**
     * Hands the check for messages still marked in progress to the send thread.
     */
    public void sendInProgress() {
        sendThread.checkHasInProgress();
    }

    /**
     * 收到新的接收消息后执行该方法，交给接收线程处理
     *
     * @param imId
     * @param message
     */
    public void onMessageReceived(final String imId, LPMqttMessage message) {
        // A message with a null payload is dropped without any action. Otherwise the receive
        // thread is created and started if it is missing, or restarted if it reports that it is
        // not running, before the message is handed over.
        if (message.getPayload() != null) {
            if (receiveThread == null) {
                receiveThread = new ReceiveThread(this, lpimdbStore, chatConfig);
                receiveThread.start();
            } else {
                if (!receiveThread.isRunning()) {
                    receiveThread.start();
                }
            }
            // Reached only after the receive thread has been made available, so the message is
            // queued on a thread that has at least been started.
            receiveThread.onReceiveMsg(imId, message);
        }
    }

    /**
     * 发送消息后执行该方法
     *
     * @param message
     */
    public void onSend(EMMessage message) {
        // Same lazy handling as onMessageReceived, applied to the send thread. Unlike that method,
        // there is no payload check, so every message reaches sendMsg.
        if (sendThread == null) {
            sendThread = new SendMsgThread(this, lpimdbStore, chatConfig);
            sendThread.start();
        } else {
            if (!sendThread.isRunning()) {
                sendThread.start();
            }
        }
        sendThread.sendMsg(message);
    }

    public void enterConversation(EMConversation emConversation) {
        // Only flips the in-memory open flag on the given object. Nothing is written to the
        // database or the cache.
        emConversation.setOpen(true);
    }

    public void exitConversation(EMConversation emConversation) {
        emConversation.setOpen(false);
    }

    /**
     * 关闭会话，缓存中只保留最后一条消息
     */
    public void destroyConversation(String imId, String toImId) {
        // Looks up the conversation only in the cached set. If it is there, its MsgCache is cut
        // down to the last message (for example, 40 cached messages become 1) and the conversation
        // is marked closed. An uncached conversation is left alone.
        EMConversation conversation = getCacheConversation(imId, toImId);
        if (conversation != null) {
            MsgCache msgCache = conversation.getMsgCache();
            msgCache.clear();
            msgCache.add(conversation.getLastMessage());
            conversation.setOpen(false);
        }
        // The debug log is written whether or not a cached conversation was found.
        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + ":destroyConversation: imId = " + imId + "====  toImId = " + toImId);
        }
    }


    /**
     * 重新统计所有未读消息数并回调
     */
    public void initAllUnReadCount(final String imId) {
        // Repeats the unread recount from login without the max-id query or temp cleanup. The
        // delete and clear methods below call it after a successful change so the unread total is
        // rebuilt from the database.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                int count = lpimdbStore.getAllUnReadCount(imId);
                chatConfig.setAllUnreadCount(imId,count);
                Callbacks.callbackUnReadCountChange(imId);
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":initAllUnReadCount:   === imId = " + imId);
                }
            }
        });
    }

    /**
     * 获取最后一个未读会话
     *
     * @param imId
     */
    public void loadLastUnreadConversation(final String imId) {
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The result may be null and is passed on unchanged. Callbacks is called from
                // inside the background task, not posted through runInMain.
                EMConversation lastConversation = lpimdbStore.getLastUnreadConversation(imId);
                Callbacks.callbackQueryLastUnreadConversation(imId, lastConversation);
            }
        });
    }

    /**
     * 将会话设置为已读
     *
     * @param imId   聊天uid
     * @param toImId 对方uid
     */
    public void markConversationAsRead(final String imId, final String toImId) {
        // The local mark is queued first. The server request is sent only when the user has
        // connection info with a non-blank client id. The server outcome is only logged, so the
        // caller gets no callback and a server failure does not undo the local mark.
        markReceiveConversationAsRead(imId, toImId);
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
        if (connectionInfo != null) {
            if (!StringUtils.isBlank(connectionInfo.getImClientId())) {
                MessageModel.getInstance()
                        .readConversion(connectionInfo.getImClientId(), imId, toImId, new ModelCallback<BaseResult>() {
                            @Override
                            public void success(BaseResult baseResult) {
                                if (LogUtil.isDebug()) {
                                    LogUtil.showLog(CLASSNAME + ":markConversationAsRead: from server success! imId = " + imId
                                            + ", toImId = " + toImId);
                                }
                            }

                            @Override
                            public void onBizFailed(String code, String message) {
                                if (LogUtil.isDebug()) {
                                    LogUtil.showLog(CLASSNAME + ":markConversationAsRead: from server failed! code = " + code +
                                            "== msg = " + message + " , imId = " + imId + ", toImId = " + toImId);
                                }
                            }

                            @Override
                            public void failed(LPEMHttpException exception) {
                                if (LogUtil.isDebug()) {
                                    LogUtil.showLog(CLASSNAME + ":markConversationAsRead : from server failed! , imId = " + imId
                                            + ", toImId = " + toImId, exception);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 标记接收消息已读
     *
     * @param imId 聊天id
     * @param toImId
     */
    protected void actionMarkReceiveConversationAsRead(final String imId, final String toImId, final long lastId) {
        // Passes lastId through to conversationDispatcher, unlike markReceiveConversationAsRead,
        // which takes no id. It is queued and logged the same way.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                conversationDispatcher.actionMarkReceiveConversationAsRead(imId, toImId, lastId);
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":actionMarkReceiveConversationAsRead: finish!!! imId = " + imId + "====  toImId = " + toImId);
                }
            }
        });
    }

    /**
     * 标记发送中的消息已读
     *
     * @param imId 聊天id
     * @param toImId
     */
    protected void actionMarkSendConversationAsRead(final String imId, final String toImId, final long lastId) {
        // The send-side counterpart of actionMarkReceiveConversationAsRead. It also forwards
        // lastId and logs only after the dispatcher call returns.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                conversationDispatcher.actionMarkSendConversationAsRead(imId, toImId, lastId);
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":actionMarkSendConversationAsRead: finish!!! imId = " + imId + "====  toImId = " + toImId);
                }
            }
        });
    }

    /**
     * 标记接收消息已读
     *
     * @param imId 聊天id
     * @param toImId
     */
    protected void markReceiveConversationAsRead(final String imId, final String toImId) {
        // Queues the receive-side read mark for the whole conversation. markConversationAsRead
        // uses it for its local step.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                conversationDispatcher.markReceiveConversationAsRead(imId, toImId);
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":markConversationAsRead: finish!!! imId = " + imId + "====  toImId = " + toImId);
                }
            }
        });
    }

    /**
     * 标记发送中的消息已读
     *
     * @param imId 聊天id
     * @param toImId
     */
    protected void markSendConversationAsRead(final String imId, final String toImId) {
        // Queues the send-side read mark for the whole conversation, with no id bound.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                conversationDispatcher.markSendConversationAsRead(imId, toImId);
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":markSendInConversationAsRead: finish!!! imId = " + imId + "====  toImId = " + toImId);
                }
            }
        });
    }

    /**
     * 获取会话,结果在主线程回调
     *
     * @param imId     聊天id
     * @param toImId   对方id
     * @param callback 回调
     */
    public void getConversation(final String imId, final String toImId,
            final LPEMConversationCallback callback) {
        // The lookup runs in the background. The callback is posted through runInMain only when it
        // is non-null, and a null conversation is passed to onConversation as it is.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                final EMConversation result = conversationDispatcher.getConversation(imId, toImId);
                if (callback != null) {
                    Helper.runInMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onConversation(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取自定义会话,结果在主线程回调
     *
     * @param imId     聊天id
     * @param toImId   对方id
     * @param callback 回调
     */
    public void getCustomConversation(final String imId, final String toImId,
            final LPEMConversationCallback callback) {
        // Same shape as getConversation, but the lookup goes through
        // conversationDispatcher.getCustomConversation.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                final EMConversation result = conversationDispatcher.getCustomConversation(imId, toImId);
                if (callback != null) {
                    Helper.runInMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onConversation(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * 按查询条件从本地数据库中加载这个用户的会话
     *
     * @param imId     聊天用户的id
     * @param listener 加载好后 返回的监听
     */
    public void loadConversations(final String imId,
            final String selection, final String[]
                    selectionArgs,
            final String groupBy, final String having, final
            String orderBy,
            final String limit,
            final LPEMLoadConversationListener listener) {
        // The selection, selectionArgs, groupBy, having, orderBy and limit values are passed
        // through unchanged to conversationDispatcher, in the same order as the clauses of an
        // SQLite query.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<EMConversation> result = conversationDispatcher.loadConversations(imId, selection, selectionArgs, groupBy, having,
                        orderBy, limit);
                // The post to runInMain happens even when the listener is null, and the null check
                // runs inside the posted task.
                Helper.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }
                });
                // This log runs right after the post is queued, so it can print before the
                // listener has seen the result.
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":loadConversations:  imId = " + imId +
                            "====  resultSize = " + result.size());

                }
            }
        });
    }

    /**
     * 按时间分页从本地数据库中加载这个用户的会话
     *
     * @param imId     聊天用户的id
     * @param listener 加载好后 返回的监听
     * @param time     时间
     */
    public void loadConversations(final String imId, final long time, final int pageSize, final LPEMLoadConversationListener listener) {
        // The AegisLogUtils event is sent on the caller's thread before any work is queued. It
        // records the user, the time anchor as a string and the method name.
        AegisLogUtils.getInstance().sendLoadConversationsTimeLog(imId, String.valueOf(time), "loadConversations");
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<EMConversation> result = conversationDispatcher.loadConversations(imId, time, pageSize);
                Helper.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }
                });
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":loadConversations:  imId = " + imId +
                            "====  resultSize = " + result.size());

                }
            }
        });
    }

    /**
     * 从本地数据库中分页加载这个用户的置顶会话
     *
     * @param imId     聊天用户的id
     * @param listener 加载好后 返回的监听
     */
    public void loadConversationHasTopTime(final String imId,
            final long time,
            final int pageSize,
            final LPEMLoadConversationListener listener) {
        // Time-anchored paging restricted to conversations that have a top time. It is queued and
        // delivered in the same way as loadConversations(imId, time, pageSize, listener).
        AegisLogUtils.getInstance().sendLoadConversationsTimeLog(imId, String.valueOf(time), "loadConversationHasTopTime");
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<EMConversation> result = conversationDispatcher.loadConversationHasTopTime(
                        imId,
                        time,
                        pageSize);
                Helper.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }
                });
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":loadConversationHasTopTime:  imId = " + imId +
                            "====  resultSize = " + result.size());
                }
            }
        });
    }

    /**
     * Counterpart of loadConversationHasTopTime for conversations without a top time, with the
     * same logging, queuing and delivery.
     */
    public void loadConversationsNoTopTime(final String imId,
            final long time,
            final int pageSize,
            final LPEMLoadConversationListener listener) {
        AegisLogUtils.getInstance().sendLoadConversationsTimeLog(imId, String.valueOf(time), "loadConversationsNoTopTime");
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<EMConversation> result = conversationDispatcher.loadConversationsNoTopTime(
                        imId,
                        time,
                        pageSize);
                Helper.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }
                });
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":loadConversationsNoTopTime:  imId = " + imId +
                            "====  resultSize = " + result.size());
                }
            }
        });
    }

    /**
     * 从本地数据库中加载出来这个用户的所有未读消息的会话列表
     *
     * @param imId
     * @param time
     * @param listener
     */
    public void loadUnReadConversations(final String imId,
            final long time,
            final int pageSize,
            final LPEMLoadConversationListener listener) {
        AegisLogUtils.getInstance().sendLoadConversationsTimeLog(imId, String.valueOf(time), "loadUnReadConversations");
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Reads directly from lpimdbStore without going through conversationDispatcher.
                // The trailing false is a store option and is passed as it stands. No debug log is
                // written for this query.
                final List<EMConversation> result = lpimdbStore.getUnReadConversations(imId, time, pageSize, false);
                Helper.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * 从服务器加载会话列表
     *
     * @param imId     聊天用户的id
     * @param listener 返回
     * @param time     时间
     */
    public void loadConversationFromServer(final String imId, final long time, final int pageSize, final LPEMLoadConversationListener listener) {
        // Fetches a page from the server. A non-empty page is saved through conversationDispatcher
        // in the background, the last saved conversation's time is recorded, and the saved list is
        // posted to the listener. A null or empty page yields an empty list. Server errors become
        // LPEMException.
        AegisLogUtils.getInstance().sendLoadConversationsTimeLog(imId, String.valueOf(time), "loadConversationFromServer");
        MessageModel.getInstance().getConversationFromServer(imId, time, pageSize, new
                ModelCallback<List<ConversationInfo>>() {
                    @Override
                    public void success(List<ConversationInfo> list) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog(CLASSNAME + ":loadConversationFromServer: success! imId = " + imId +
                                    " ,result size = " + (list == null ? 0 : list.size()));
                        }
                        if (list != null && list.size() > 0) {
                            Helper.runInBackground(new Runnable() {
                                @Override
                                public void run() {
                                    final List<EMConversation> result = conversationDispatcher
                                            .saveConversation(imId, list);
                                    // The time is taken from the last element of the saved result,
                                    // not from the server list. For example, with three saved
                                    // conversations, the lastMsgTime of result.get(2) is what gets
                                    // stored.
                                    if (result != null && result.size() > 0) {
                                        SharePreferencesUtils.setRemoteLastMsgTime
                                                (imId, result
                                                        .get(result.size() - 1).getLastMsgTime());
                                    }
                                    if (listener != null) {
                                        Helper.runInMain(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (listener != null) {
                                                    listener.onSuccess(result);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            // On an empty page the listener is called directly on the thread that
                            // delivered the server callback, without runInMain.
                            if (listener != null) {
                                listener.onSuccess(new ArrayList<EMConversation>());
                            }
                        }
                    }

                    @Override
                    public void onBizFailed(String code, String message) {
                        if (listener != null) {
                            // A business failure keeps the server's string code and message.
                            listener.onFail(new LPEMException(code, message));
                        }
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog(CLASSNAME + ":loadConversationFromServer: failed! code = " + code +
                                    "  msg = " + message + ", imId = " + imId);
                        }
                    }

                    @Override
                    public void failed(LPEMHttpException exception) {
                        if (listener != null) {
                            // A transport failure uses getCode() from the HTTP exception. The
                            // delete, top and revoke methods use its msgcode field instead.
                            listener.onFail(new LPEMException(exception.getCode(), exception.getMsg()));
                        }
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog(CLASSNAME + ":loadConversationFromServer: failed! imId = " + imId,
                                    exception);
                        }
                    }
                });
    }

    /**
     * <h1>更新会话列表</h1>
     *
     * @param imId          聊天id
     * @param conversations 会话集合
     */
    public void updateConversations(final String imId,
            final List<EMConversation> conversations) {
        // Queued with no callback, so the caller cannot tell when the update has been written.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                conversationDispatcher.updateConversations(imId, conversations);
            }
        });
    }

    /**
     * 将一个会话从本地删除
     *
     * @param imId         用户id
     * @param toImId       要删除的会话id
     * @param deleteAllMsg 是否删除所有消息
     */
    public void deleteConversationFromLocal(final String imId, final String toImId, final boolean deleteAllMsg) {
        // The logged event tag depends on deleteAllMsg. When all messages are to go, the send
        // thread's queue for this conversation is cleared synchronously on the caller's thread,
        // before the database delete is even queued.
        AegisLogUtils.getInstance().sendDeleteLog(imId, toImId, deleteAllMsg ?
                "deleteConversationFromLocal_1" : "deleteConversationFromLocal_2");
        if (deleteAllMsg) {
            //删除发送框中所有当前会话的消息
            sendThread.clearMsg(imId, toImId);
        }
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                conversationDispatcher.deleteConversationFromLocal(imId, toImId, deleteAllMsg);

            }
        });
    }

    /**
     * 将服务器端的一个会话删除
     *
     * @param imId     聊天用户id
     * @param toImId   要删除的会话id
     * @param callback 回调
     */
    public void deleteConversationFromServer(final String imId, final String toImId,
            final LPEMCommonCallback
                    callback) {
        // Removes the conversation on the server only; local data is not changed. Without a
        // connection or client id, the callback fails with code 8 and the not-logged-in message,
        // and no request is made.
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
        if (connectionInfo != null && !StringUtils.isBlank(connectionInfo.getImClientId())) {
            AegisLogUtils.getInstance().sendDeleteLog(imId, toImId, "deleteConversationFromServer");
            MessageModel.getInstance().deleteConversation(connectionInfo.getImClientId(), imId, toImId,
                    new ModelCallback<BaseResult>() {
                        @Override
                        public void success(BaseResult baseResult) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            if (LogUtil.isDebug()) {
                                LogUtil.showLog(CLASSNAME + ":deleteConversationFromServer:  success! imId = " + imId
                                        + ", toImId = " + toImId);
                            }
                        }

                        @Override
                        public void onBizFailed(String code, String message) {
                            if (callback != null) {
                                try {
                                    // The numeric code is converted to an int when possible, so
                                    // "1001" reaches LPEMException(int, String). A non-numeric
                                    // code such as "E01" throws NumberFormatException and falls
                                    // back to the String constructor.
                                    int c = Integer.parseInt(code);
                                    callback.onFailed(new LPEMException(c, message));
                                } catch (NumberFormatException e) {
                                    callback.onFailed(new LPEMException(code, message));
                                }
                            }
                            if (LogUtil.isDebug()) {
                                LogUtil.showLog(CLASSNAME + ":deleteConversationFromServer : failed! code = " + code
                                        + "  msg =" + message + " ,imId = " + imId + ", toImId = " + toImId);
                            }
                        }

                        @Override
                        public void failed(LPEMHttpException exception) {
                            if (callback != null) {
                                // Transport failures keep the HTTP exception's msgcode and
                                // message.
                                callback.onFailed(new LPEMException(exception.msgcode, exception.getMsg()));
                            }
                            if (LogUtil.isDebug()) {
                                LogUtil.showLog(CLASSNAME + ":deleteConversationFromServer :  failed! , imId = " + imId
                                                + ", toImId = " + toImId,
                                        exception);
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.onFailed(new LPEMException(8, "用户未登录"));
            }
        }
    }

    /**
     * 添加置顶会话到服务器
     *
     * @param imId
     * @param toImId
     * @param callback
     */
    public void addTopConversation(final String imId,
            final String toImId,
            final LPEMCommonCallback
                    callback) {
        // Server-first pinning. Only after the server accepts is the local top flag written, with
        // the server's modifytime, so the local top time matches the server. A failure leaves
        // local data unchanged.
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
        if (connectionInfo != null && !StringUtils.isBlank(connectionInfo.getImClientId())) {
            MessageModel.getInstance().addTopConversation(connectionInfo.getImClientId(), imId, toImId, new
                    ModelCallback<AddTopResult.Data>() {
                        @Override
                        public void success(AddTopResult.Data data) {
                            // Calls the three-argument local overload, which queues the database
                            // write. The caller's onSuccess can therefore run before the local
                            // flag is stored.
                            addTopConversation(imId, toImId, data.modifytime);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            if (LogUtil.isDebug()) {
                                LogUtil.showLog(CLASSNAME + ":addTopConversation: success imId = " + imId +
                                        ",  toImId = " + toImId);
                            }
                        }

                        @Override
                        public void onBizFailed(String code, String message) {
                            if (callback != null) {
                                callback.onFailed(new LPEMException(code, message));
                            }
                            if (LogUtil.isDebug()) {
                                LogUtil.showLog(CLASSNAME + ":addTopConversation: onBizFailed imId = " + imId +
                                                ",  toImId = " + toImId,
                                        new LPEMException(code, message));
                            }
                        }

                        @Override
                        public void failed(LPEMHttpException exception) {
                            if (callback != null) {
                                callback.onFailed(new LPEMException(exception.msgcode, exception.getMsg()));
                            }
                            if (LogUtil.isDebug()) {
                                LogUtil.showLog(CLASSNAME + ":addTopConversation: failed imId = " + imId +
                                        ",  toImId = " + toImId, exception);
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.onFailed(new LPEMException(8, "用户未登录"));
            }
        }
    }

    /**
     * 添加一个置顶的会话到本地
     */
    public void addTopConversation(final String imId, final String toImId, final long topTime) {
        // Local-only pinning with a caller-supplied top time. The server overload uses it after
        // success.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                conversationDispatcher.addTopConversation(imId, toImId, topTime);
            }
        });
    }

    /**
     * 服务器端删除一个置顶的会话
     */
    public void deleteTopConversation(final String imId,
            final String toImId,
            final LPEMCommonCallback callback) {
        // Unpinning follows the same pattern as addTopConversation: server request first, then the
        // local overload on success, with code 8 when there is no client id.
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
        if (connectionInfo != null && !StringUtils.isBlank(connectionInfo.getImClientId())) {
            MessageModel.getInstance().deleteTopConversation(connectionInfo.getImClientId(), imId, toImId, new
                    ModelCallback<BaseResult>() {
                        @Override
                        public void success(BaseResult baseResult) {
                            deleteTopConversation(imId, toImId);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            if (LogUtil.isDebug()) {
                                LogUtil.showLog(CLASSNAME + ":deleteTopConversation: success imId = " + imId
                                        + ",  toImId = " + toImId);
                            }
                        }

                        @Override
                        public void onBizFailed(String code, String message) {
                            if (callback != null) {
                                callback.onFailed(new LPEMException(code, message));
                            }
                            if (LogUtil.isDebug()) {
                                LogUtil.showLog(CLASSNAME + ":deleteTopConversation: onBizFailed imId = " + imId +
                                                ",  toImId = " + toImId,
                                        new LPEMException(code, message));
                            }
                        }

                        @Override
                        public void failed(LPEMHttpException exception) {
                            if (callback != null) {
                                callback.onFailed(new LPEMException(exception.msgcode, exception.getMsg()));
                            }
                            if (LogUtil.isDebug()) {
                                LogUtil.showLog(CLASSNAME + ":deleteTopConversation: failed imId = " + imId
                                        + ",  toImId = " + toImId, exception);
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.onFailed(new LPEMException(8, "用户未登录"));
            }
        }
    }

    /**
     * 本地删除一个置顶的会话
     */
    public void deleteTopConversation(final String imId, final String toImId) {
        // Local-only unpinning, queued with no callback.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                conversationDispatcher.deleteTopConversation(imId, toImId);
            }
        });
    }

    /**
     * 本地删除某个用户的所有置顶会话
     */
    public void deleteAllTopConversation(final String imId, final LPEMCommonCallback callback) {
        // Local only. Success or failure (code -1) is reported from inside the background task
        // rather than posted through runInMain, unlike the load methods.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean isOk = conversationDispatcher.deleteAllTopConversation(imId);
                if (isOk) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(new LPEMException(-1, "移除失败"));
                    }
                }
            }
        });
    }

    /**
     * 从服务器获取某个用户的所有置顶会话,并同时插入数据库
     */
    public void loadAllTopConversationFromServer(final String imId, final LPEMLoadConversationListener listener) {
        // Same save-and-deliver flow as loadConversationFromServer, but with no time anchor or
        // page size, no client-id check, and no update of the stored remote last-message time.
        MessageModel.getInstance().getAllTopConversation(imId, new ModelCallback<List<ConversationInfo>>() {
            @Override
            public void success(List<ConversationInfo> list) {

                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":getAllTopConversationFromServer: success imId = " + imId + " , size = " + (list == null ? 0 : list.size()));
                }

                if (list != null && list.size() > 0) {
                    Helper.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            // Saving the server list turns each ConversationInfo into a stored
                            // EMConversation. The listener receives the saved list, not the raw
                            // server data.
                            final List<EMConversation> result = conversationDispatcher.saveConversation(imId, list);
                            if (listener != null) {
                                Helper.runInMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onSuccess(result);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onSuccess(new ArrayList<EMConversation>());
                    }
                }

            }

            @Override
            public void onBizFailed(String code, String message) {
                if (listener != null) {
                    listener.onFail(new LPEMException(code, message));
                }
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":getAllTopConversationFromServer: onBizFailed imId = " + imId, new
                            LPEMException(code, message));
                }
            }

            @Override
            public void failed(LPEMHttpException exception) {
                if (listener != null) {
                    listener.onFail(new LPEMException(exception.getCode(), exception.getMsg()));
                }
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":getAllTopConversationFromServer: failed imId = " + imId, exception);
                }
            }
        });
    }

    /**
     * 将所有未读的消息设置为已读
     */
    public void markAllMessageAsRead(final String imId) {
        // Same local-then-server order as markConversationAsRead, applied to every conversation of
        // the user. The server outcome is only logged.
        markAllLocalMsgAsRead(imId);
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
        if (connectionInfo != null) {
            if (!StringUtils.isBlank(connectionInfo.getImClientId())) {
                MessageModel.getInstance().allMsgRead(connectionInfo.getImClientId(), imId, new ModelCallback<BaseResult>() {
                    @Override
                    public void success(BaseResult baseResult) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog(CLASSNAME + ":markAllMessageAsRead: success imId = " + imId);
                        }
                    }

                    @Override
                    public void onBizFailed(String code, String message) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog(CLASSNAME + ":markAllMessageAsRead: onBizFailed imId = " + imId, new
                                    LPEMException(code, message));
                        }
                    }

                    @Override
                    public void failed(LPEMHttpException exception) {
                        if (LogUtil.isDebug()) {
                            LogUtil.showLog(CLASSNAME + ":markAllMessageAsRead: failed imId = " + imId, exception);
                        }
                    }
                });
            }
        }
    }

    /**
     * 在本地把所有未读消息设置为已读
     *
     * @param imId
     */
    protected void markAllLocalMsgAsRead(final String imId) {
        // The local half of markAllMessageAsRead, queued on its own.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                messageDispatcher.markAllLocalMsgAsRead(imId);
            }
        });
    }

    /**
     * 标记为已签收
     *
     * @param imId
     * @param toImId
     */
    protected void markSigned(final String imId, final String toImId, final long id) {
        // Queues a signed mark for one message id in the conversation.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                messageDispatcher.markSigned(imId, toImId, id);
            }
        });
    }

    /**
     * 更新消息
     */
    public void updateMessage(final EMMessage message) {
        // Queues an update for the given message object. The object is read when the task runs, so
        // changes made to it before then are included.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                messageDispatcher.updateMessage(message);
            }
        });
    }

    /**
     * 将会话中的所有消息删掉 (本地数据)
     *
     * @param imId   用户id
     * @param toImId 会话id
     */
    public void deleteAllLocalMsgFromConversation(final String imId, final String toImId,
            final long fromId) {
        // The delete event is logged and the send thread's queue for the conversation is cleared
        // on the caller's thread. The local database delete is then queued.
        AegisLogUtils.getInstance().sendDeleteLog(imId, toImId, "deleteAllLocalMsgFromConversation");
        sendThread.clearMsg(imId, toImId); //同步清空发送框中消息
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                messageDispatcher.deleteAllLocalMsgFromConversation(imId, toImId, 0);

            }
        });
    }


    /**
     * 把服务器上会话中的所有消息删除掉
     *
     * @param imId     用户id
     * @param toImId   会话id
     * @param callback 回调
     */
    public void deleteAllServerMsgFromConversation(final String imId, final String toImId,
            final LPEMCommonCallback
                    callback) {
        // Clears the conversation's messages on the server only. Local messages are not changed.
        // Without a client id, the callback fails with code 8.
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
        if (connectionInfo != null && !StringUtils.isBlank(connectionInfo.getImClientId())) {
            AegisLogUtils.getInstance().sendDeleteLog(imId, toImId, "deleteAllServerMsgFromConversation");
            MessageModel.getInstance().clearMessage(connectionInfo.getImClientId(), imId, toImId,
                    new ModelCallback<BaseResult>() {
                        @Override
                        public void success(BaseResult baseResult) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            if (LogUtil.isDebug()) {
                                LogUtil.showLog(CLASSNAME + ":deleteAllServerMsgFromConversation : success! " +
                                        ",imId = " + imId + " , toImId =" + toImId);
                            }
                        }

                        @Override
                        public void onBizFailed(String code, String message) {
                            if (callback != null) {
                                callback.onFailed(new LPEMException(code, message));
                            }
                            if (LogUtil.isDebug()) {
                                LogUtil.showLog(CLASSNAME + ":deleteAllServerMsgFromConversation : failed! code = " +
                                        code + "  msg =" + message + " ,imId = " + imId + " , toImId =" + toImId);
                            }
                        }

                        @Override
                        public void failed(LPEMHttpException exception) {
                            if (callback != null) {
                                callback.onFailed(new LPEMException(exception.msgcode, exception.getMsg()));
                            }
                            if (LogUtil.isDebug()) {
                                LogUtil.showLog(CLASSNAME + ":deleteAllServerMsgFromConversation:  failed! imId = " + imId +
                                        " , toImId =" + toImId, exception);
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.onFailed(new LPEMException(8, "用户未登录"));
            }
        }
    }

    /**
     * 从本地数据库加载消息
     */
    public void loadMessageFromLocal(final String imId, final String toImId, final long fromId,
            final int count, final long minLimitTime, final LPEMLoadMessageListener callback) {
        // fromId, count and minLimitTime are passed to the message dispatcher as they are. The
        // result is posted through runInMain only when a callback exists.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<EMMessage> result = messageDispatcher.loadMessageFromLocal(imId,
                        toImId, fromId, count, minLimitTime);
                if (callback != null) {
                    Helper.runInMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * 向服务器端请求 聊天记录
     *
     * @param imId       用户id
     * @param toImId     会话id
     * @param callback   回调
     * @param oversaveDB 是否保存到本地
     */
    public void loadMessageOnServer(final String imId, final String toImId, final long fromId, final
    int count,
            final boolean oversaveDB, final LPEMLoadMessageListener callback) {

        // Unlike the delete and revoke calls, no client-id check is made before the request. An
        // empty or null page gives an empty list at once. A non-empty page is converted by
        // saveMsg, which also receives oversaveDB, and the result is then posted through
        // runInMain.
        MessageModel.getInstance().getMessages(imId, toImId, fromId, count, new ModelCallback<List<MsgInfo>>() {
            @Override
            public void success(List<MsgInfo> msgInfoList) {
                if (msgInfoList == null || msgInfoList.isEmpty()) {
                    if (callback != null) {
                        // The empty result is delivered on the server-callback thread without
                        // runInMain, just as in the conversation loaders.
                        callback.onSuccess(new ArrayList<EMMessage>());
                    }
                } else {
                    Helper.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            final List<EMMessage> result = messageDispatcher.saveMsg(imId, toImId, msgInfoList,
                                    oversaveDB);
                            Helper.runInMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess(result);
                                    }
                                }
                            });
                        }
                    });
                }
                // The size logged is that of the raw server list, not the count that saveMsg
                // returns.
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":loadMessageOnServer:  success! imId =" + imId + " , toImId = "
                            + toImId + ", result size = " + ((msgInfoList == null) ? 0 : msgInfoList.size()));
                }
            }

            @Override
            public void onBizFailed(String code, String message) {
                if (callback != null) {
                    callback.onFail(new LPEMException(code, message));
                }
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":loadMessageOnServer:  failed! code = " + code + "  msg =" + message +
                            ", imId = " + imId + ", toImId = " + toImId);
                }
            }

            @Override
            public void failed(LPEMHttpException exception) {
                if (callback != null) {
                    callback.onFail(new LPEMException(exception.getCode(), exception.getMsg()));
                }
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":loadMessageOnServer : failed!  imId = " + imId + ", toImId = " +
                            toImId, exception);
                }
            }
        });
    }

    /**
     * 标记消息已听
     *
     * @param imId    用户id
     * @param toImId  会话id
     * @param id      消息id
     */
    public void markMessageListened(final String imId, final String toImId, final long id) {
        // Queues the listened mark for one message, with no callback.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                messageDispatcher.markMessageListened(imId, toImId, id);
            }
        });
    }

    /**
     * <h1>删除消息</h1>
     *
     * @param imId
     * @param toImId
     * @param id
     */
    public void deleteMsg(final String imId, final String toImId, final long id) {
        // The matching pending send is dropped first, on the caller's thread. The stored row is
        // then deleted in the background.
        sendThread.clearMsg(imId, toImId, id);
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                messageDispatcher.deleteMsg(imId, toImId, id);
            }
        });
    }

    /**
     * Server-first revoke. Only on success is the local revoke overload queued, and the callback
     * fires right after that without waiting for it. Without a client id, the callback fails with
     * code 8.
     */
    public void revokeMessage(final String imId, final String toImId, final long msgId, final LPEMCommonCallback
            callback) {
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
        if (connectionInfo != null && !StringUtils.isBlank(connectionInfo.getImClientId())) {
            MessageModel.getInstance().revokeMsg(connectionInfo.getImClientId(), imId, toImId, msgId, new
                    ModelCallback<BaseResult>() {
                        @Override
                        public void success(BaseResult baseResult) {
                            revokeMessage(imId, toImId, msgId);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onBizFailed(String code, String message) {
                            if (callback != null) {
                                callback.onFailed(new LPEMException(code, message));
                            }
                        }

                        @Override
                        public void failed(LPEMHttpException exception) {
                            if (callback != null) {
                                callback.onFailed(new LPEMException(exception.msgcode, exception.getMsg()));
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.onFailed(new LPEMException(8, "用户未登录"));
            }
        }
    }

    /**
     * The local revoke on its own, used by the server overload after the server accepts.
     */
    protected void revokeMessage(final String imId, final String toImId, final long id) {
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                messageDispatcher.revokeMessage(imId, toImId, id);
            }
        });
    }

    /**
     * Queues coverMessage for the given message.
     */
    protected void coverMessage(final EMMessage message) {
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                messageDispatcher.coverMessage(message);
            }
        });
    }

    /**
     * 加载离线消息
     */
    public void loadOfflineMsg(final String imId) {
        // When this runnable is run, it queues loadLastUnreadConversation for the same user.
        // OfflineMsgDispatcher receives it together with the user id.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                loadLastUnreadConversation(imId);
            }
        };
        offlineMsgDispatcher.loadOfflineMsg(imId, runnable);
    }

    /**
     * 下载消息附件
     *
     * @param message
     * @param listener
     */
    public void downLoadFile(final EMMessage message, final boolean isThumb, LPEMMessageListener
            listener) {

        // Only IMAGE, VOICE, FILE and VIDEO messages carry an attachment. Any other type reports
        // error -402 straight to the listener and returns without registering anything.
        if (message.getMsgType() != EMMessage.Type.IMAGE && message.getMsgType() != EMMessage.Type.VOICE
                && message.getMsgType() != EMMessage.Type.FILE && message.getMsgType() != EMMessage.Type.VIDEO) {
            if (listener != null) {
                listener.onError(message, new LPEMException(-402,
                        "消息类型不存在附件"));
            }
            return;
        }

        final long msgId = message.getMsgId();

        // Requests are grouped by message id and thumbnail flag. If that pair already has a
        // download, the new listener only joins it. For example, a second request for the
        // thumbnail of message 55 gets the result of the first download.
        if (fileDownloadTask.hasTask(msgId, isThumb)) {
            fileDownloadTask.addListener(msgId, isThumb, listener);
            // This log is written even when debug logging is off, because it is not wrapped in
            // LogUtil.isDebug().
            LogUtil.showLog(CLASSNAME + ":downLoadFile : task already add !");
            return;
        }

        // The listener is registered before the download starts, so even a download that finishes
        // at once will find it in the set.
        fileDownloadTask.addListener(msgId, isThumb, listener);

        fileDownloadTask.downLoadFile(message, isThumb, new LPEMMessageListener() {
            @Override
            public void onSuccess(EMMessage msg) {
                // The try only catches exceptions thrown while posting to runInMain. A listener
                // that throws later, inside the posted task, is not caught here.
                try {
                    Helper.runInMain(new Runnable() {
                        @Override
                        public void run() {
                            // On completion and on error, getListener is called with true.
                            // Progress updates call it with false.
                            Set<LPEMMessageListener> listenerList = fileDownloadTask.getListener
                                    (msgId, isThumb, true);
                            for (LPEMMessageListener listener : listenerList) {
                                if (listener != null) {
                                    listener.onSuccess
                                            (msg);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtil.showLog("call  msg listener failed ! ", e);
                }


                // The database work runs on the thread that delivered onSuccess, not in a queued
                // task. If the message is that conversation's last message, the conversation row
                // and the message are updated together, and formal conversations fire a change
                // callback. Otherwise only the message row is updated.
                if (Utils.isSave(message)) { //如果 是需要保存到数据库
                    EMConversation lastConversation = getLocalConversation(message.getImId
                            (), message.getToImId());
                    if (Utils.isSameToConversationLast(message, lastConversation)) { //是当前的会话中最后一条消息
                        lastConversation.setLastMessage(message);
                        lpimdbStore.updateDownloadFile(message.getImId(), lastConversation, message);

                        if (Utils.isFormalConversation(lastConversation)) {
                            List<EMConversation> emConversations = new ArrayList<>();
                            emConversations.add(lastConversation);
                            Callbacks.callbackConversationChange(lastConversation.getImId(),
                                    emConversations);
                        }
                    } else {
                        // A null conversation tells the store to update only the message's
                        // download data.
                        lpimdbStore.updateDownloadFile(message.getImId(), null, message);
                    }
                }
                LogUtil.showLog(CLASSNAME + ":downLoadFile : file download success !");
            }

            @Override
            public void onError(EMMessage msg, LPEMException e) {
                // The error path has no try/catch. The error reaches every registered listener
                // through runInMain, and the store is not updated.
                Helper.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        Set<LPEMMessageListener> listenerList = fileDownloadTask
                                .getListener(msgId, isThumb, true);
                        for (LPEMMessageListener listener : listenerList) {
                            if (listener != null) {
                                listener.onError(msg, e);
                            }
                        }
                    }
                });
                LogUtil.showLog(CLASSNAME + ":downLoadFile : file download failed !", e);
            }

            @Override
            public void onProgress(EMMessage msg, int progress) {
                // Each progress value is posted separately and logged without a debug check, so a
                // download can produce many log lines.
                Helper.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        Set<LPEMMessageListener> listenerList = fileDownloadTask
                                .getListener(msgId, isThumb, false);
                        for (LPEMMessageListener listener : listenerList) {
                            if (listener != null) {
                                listener.onProgress(msg, progress);
                            }
                        }
                    }
                });
                LogUtil.showLog(CLASSNAME + ":downLoadFile : file download in progress :" +
                        progress);
            }
        });
    }

    /**
     * 搜索消息
     *
     * @param imId
     * @param keyWords
     * @param intervalTime
     * @param limit
     * @param groupByCount 是否按照根据来分组 count
     * @param listener
     */
    public void searchPayloadContent(final String imId, final List<String> keyWords, final long
            intervalTime, final int limit, final boolean groupByCount, final
    LPEMLoadMessageListener listener) {
        // The store's result is a raw List and is passed to onSuccess unchecked. keyWords,
        // intervalTime, limit and groupByCount are passed through unchanged.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List result = lpimdbStore.searchInPayload(imId, keyWords,
                        intervalTime, limit, groupByCount);
                if (listener != null) {
                    Helper.runInMain(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }

                        }
                    });
                }
            }
        });
    }


    /**
     * 根据 toImIds 查询会话
     *
     * @param imId
     * @param toImIds
     * @param listener
     */
    public void getEMConversationsByToImIds(final String imId, final List<String> toImIds,
            final LPEMLoadConversationListener listener) {
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {

                // Looks up conversations by peer id directly in the store. The result goes through
                // runInMain only when a listener exists.
                final List<EMConversation> result = lpimdbStore.queryConversation(imId, toImIds);
                if (listener != null) {
                    Helper.runInMain(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 是否应该发给 broker
     *
     * @param message
     * @return
     */
    protected boolean sendToBroker(EMMessage message) {
        // Returns true only for SendType.NORMAL; every other send type gives false.
        return message.getSendType() == EMMessage.SendType.NORMAL;
    }

    /**
     * 清理本地存储的所有数据
     */
    public void clearLocalData(final String imId, final LPEMCommonCallback callback) {
        // Order inside the task: drop the user's tables, empty the in-memory conversations
        // (keeping the cache object and firing delete callbacks), set the unread total to 0 and
        // notify, delete stored files, and reset the stored remote last-message time to 0. Only
        // then is success posted.
        AegisLogUtils.getInstance().sendDeleteLog(imId, "", "deleteConversionByConversion");
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                lpimdbStore.clearTable(imId);
                clearConversation(imId, false);
                chatConfig.setAllUnreadCount(imId, 0);
                Callbacks.callbackUnReadCountChange(imId);
                PathUtil.getInstance().clearStorage(imId);
                SharePreferencesUtils.setRemoteLastMsgTime(imId, 0);
                Helper.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        });
    }

    /**
     * 清理会话
     *
     * @param imId        用户id
     * @param removeCache 是否移除
     */
    private void clearConversation(String imId, boolean removeCache) {
        // Every cached conversation's MsgCache is emptied first, then the cache itself.
        ConversionCache conversationCache = chatConfig.getConversationCache(imId);
        Map<String, EMConversation> all = conversationCache.getAll();
        for (EMConversation conversation : all.values()) {
            conversation.getMsgCache().clear();
        }
        conversationCache.clear();
        // With removeCache set, the ConversionCache is removed from ChatConfig with no callback,
        // as logout does. Otherwise the cache object stays in place and callbackConversationDelete
        // receives the cleared conversations, as clearLocalData does.
        if (removeCache) {
            chatConfig.removeConversationCache(imId);
        } else {
            List<EMConversation> emConversationList = new ArrayList<>();
            emConversationList.addAll(all.values());
            Callbacks.callbackConversationDelete(imId, emConversationList);
        }
    }

    @Override
    public void onAppInBackground() {
        // Forwarded to the service only after setService has run. Before that, the lifecycle event
        // is dropped.
        if (null != service) {
            service.onAppInBackground();
        }
    }

    @Override
    public void onAppInForeground(boolean flag) {
        if (null != service) {
            service.onAppInForeground(flag);
        }
    }

    /**
     * 开始迁移会话
     *
     * @param imId     用户的id
     * @param listener 数据的迁移的监听
     */
    public void migrationConversation(String imId, final IMDataMigration.DataMigrationListener
            listener) {
        // Runs with the static ChatConfig context and this dispatcher's store. Progress and
        // completion are reported only through the given listener.
        IMDataMigration.startMigrationConversation(ChatConfig.getContext(), imId, lpimdbStore, listener);
    }

    /**
     * 开始迁移消息
     *
     * @param imId     用户的id
     * @param listener 数据的迁移的监听
     */
    public void migrationMessage(String imId, int id, long l, final IMDataMigration
            .MessageMigrationListener listener) {
        // id and l are passed to the migration unchanged, together with the static context and
        // this store.
        IMDataMigration.migrationMessage(ChatConfig.getContext(), imId, lpimdbStore, id, l, listener);
    }

    /**
     * 插入会话
     */
    public void insertConversations(final String imId,
            final List<ConversationInfo> list,
            final LPEMLoadConversationListener listener) {
        // Saves a list supplied by the caller through the same path as the server loaders. Unlike
        // loadConversationFromServer, it does not update the stored remote last-message time.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<EMConversation> result = conversationDispatcher.saveConversation(imId, list);
                Helper.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }
                });
            }
        });

    }


    /**
     * Converts each MsgInfo into an EMMessage. The user's filter, if any, may replace a message or
     * drop it by returning null. The listener receives the kept messages, and the finally block
     * stores them with addOfflineMsg even if posting to the listener throws.
     */
    public void insertMessages(final String imId, final List<MsgInfo> list, final LPEMLoadMessageListener listener) {
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<EMMessage> emMessages = new ArrayList();
                for (MsgInfo msgInfo : list) {
                    EMMessage message = Utils.msgBeanToMsg(imId, msgInfo);
                    // The filter is fetched again for each message, so a filter set partway
                    // through a batch applies to the messages that follow.
                    LPEMMessageFilter filter = chatConfig.getFilter(imId);
                    if (filter != null) {
                        message = filter.filterMessage(message);
                    }
                    if (message != null) {
                        emMessages.add(message);
                    }
                }
                try {
                    if (listener != null) {
                        Helper.runInMain(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(emMessages);
                            }
                        });
                    }
                } finally {
                    // The empty first list means no conversations are passed with this write, only
                    // the messages. It is the same list object that was given to the listener.
                    lpimdbStore.addOfflineMsg(imId, new ArrayList<>(0), emMessages);
                }
            }
        });
    }

    /**
     * 根据 toImIds 删除会话
     *
     * @param imId 用户的id
     */
    public void deleteConversionByImId(final String imId, final List<String> toImIds, final boolean
            deleteLocalMessage,
            final LPEMCommonCallback listener) {
        // The logged event records deleteLocalMessage as its second value. On success the unread
        // recount is queued as a separate task, so onSuccess, which is called directly from this
        // task, can run before the new total is known. Failure uses code -1.
        AegisLogUtils.getInstance().sendDeleteLog(imId, String.valueOf(deleteLocalMessage), "deleteConversionByImId");
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean isOk = conversationDispatcher.deleteConversionByImId(imId, toImIds,
                        deleteLocalMessage);
                if (isOk) {
                    initAllUnReadCount(imId);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed(new LPEMException(-1, "删除失败"));
                    }
                }
            }
        });

    }

    /**
     * 根据会话对象删除会话
     *
     * @param imId 用户的id
     */
    public void deleteConversionByConversion(final String imId, final List<EMConversation> eMConversations,
            final boolean deleteLocalMessage, final LPEMCommonCallback listener) {
        // Same flow as deleteConversionByImId, but the conversations to delete are given as
        // objects instead of peer ids.
        AegisLogUtils.getInstance().sendDeleteLog(imId, String.valueOf(deleteLocalMessage), "deleteConversionByConversion");
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean isOk = conversationDispatcher.deleteConversionByConversion(imId,
                        eMConversations,
                        deleteLocalMessage);
                if (isOk) {
                    initAllUnReadCount(imId);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed(new LPEMException(-1, "删除失败"));
                    }
                }
            }
        });

    }


    /**
     * 按 minLimitTime 查询本地未读消息所对应的 toImId
     */
    public void fetchAllUnReadLocalMinLimitTimeToImIds(final String imId, final long minLimitTime,
            final LPEMFetchExpiredMessageCallback listener) {
        // The listener is handed to the message dispatcher, which reports the results. This method
        // adds no callback of its own.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                messageDispatcher.fetchAllUnReadLocalMinLimitTimeToImIds(imId, minLimitTime, listener);
            }
        });
    }

    /**
     * 按 minLimitTime 查询本地会话所对应的 toImId
     */
    public void fetchAllLocalMinLimitTimeToImIds(final String imId,
            final long minLimitTime,
            final LPEMFetchExpiredMessageCallback listener) {
        // The listener is passed to the dispatcher as well. This method calls only onFailed with
        // code -1 when the dispatcher returns false. On true it just queues the unread recount.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean isOk = conversationDispatcher.fetchAllLocalMinLimitTimeToImIds(imId,
                        minLimitTime, listener);
                if (isOk) {
                    initAllUnReadCount(imId);
                } else {
                    if (listener != null) {
                        listener.onFailed(new LPEMException(-1, "查找失败"));
                    }
                }
            }
        });
    }

    /**
     * 按 minLimitTime 查询本地会话
     */
    public void fetchAllLocalMinLimitTimeConversions(final String imId,
            final long minLimitTime,
            final LPEMFetchExpiredConversationsCallback listener) {
        // Same structure as fetchAllLocalMinLimitTimeToImIds, but with a conversations callback.
        // On success only the unread recount is added here.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean isOk = conversationDispatcher.fetchAllLocalMinLimitTimeConversions(imId,
                        minLimitTime, listener);

                if (isOk) {
                    initAllUnReadCount(imId);
                } else {
                    if (listener != null) {
                        listener.onFailed(new LPEMException(-1, "查找失败"));
                    }
                }
            }
        });
    }

    /**
     * 删除 minLimitTime 之前的会话
     *
     * @param imId 用户的id
     */
    public void clearConversationBeforeMinLimitTime(final String imId, final long minLimitTime,
            final LPEMCommonCallback listener) {
        // Deletes conversations older than minLimitTime. The event is logged first with
        // minLimitTime as a string. On success the unread total is recounted before onSuccess
        // runs.
        AegisLogUtils.getInstance().sendDeleteLog(imId,
                String.valueOf(minLimitTime), "clearConversationBeforeMinLimitTime");
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean isOk = conversationDispatcher.clearConversationBeforeMinLimitTime(imId, minLimitTime);
                if (isOk) {
                    initAllUnReadCount(imId);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed(new LPEMException(-1, "删除失败"));
                    }
                }
            }
        });

    }

    /**
     * 清除 minLimitTime 之前的消息
     */
    public void clearMessageBeforeMinLimitTime(final String imId, final long minLimitTime,
            final LPEMCommonCallback listener) {
        // The message-level counterpart of clearConversationBeforeMinLimitTime, with the same
        // logging, recount and -1 failure code.
        AegisLogUtils.getInstance().sendDeleteLog(imId, String.valueOf(minLimitTime),
                "clearMessageBeforeMinLimitTime");
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean isOk = messageDispatcher.clearMessageBeforeMinLimitTime(imId, minLimitTime);
                if (isOk) {
                    initAllUnReadCount(imId);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed(new LPEMException(-1, "删除失败"));
                    }
                }
            }
        });

    }


    /**
     * 将本地未读消息数同步到会话
     */
    public void syncLocalUnReadMessageCountToConversion(final String imId,
            final List<String> toImIds,
            final LPEMCommonCallback listener) {
        // The listener goes both to the dispatcher and to the success and failure calls here. On
        // success the unread total is recounted first.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean isOk = conversationDispatcher.syncLocalUnReadMessageCountToConversion(imId,
                        toImIds, listener);
                if (isOk) {
                    initAllUnReadCount(imId);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed(new LPEMException(-1, "同步失败"));
                    }
                }
            }
        });
    }


    /**
     * 清除这个时间前的会话和消息
     */
    public void clearConversationsAndMessagesMinLimitTime(final String imId, final long minLimitTime,
            final LPEMCommonCallback callback) {
        // The toImIds with unread messages older than minLimitTime are collected before anything
        // is deleted. Inside that callback, messages are cleared, then conversations. Only if both
        // succeed are the unread counts of the collected conversations synced, and that sync
        // reports to the callback.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                messageDispatcher.fetchAllUnReadLocalMinLimitTimeToImIds(imId, minLimitTime,
                        new LPEMFetchExpiredMessageCallback() {
                            @Override
                            public void onSuccess(List<String> toImIds) {

                                //清除消息
                                boolean isOkMessage = messageDispatcher.clearMessageBeforeMinLimitTime(imId, minLimitTime);
                                // Records each step's outcome as the strings "true" or "false".
                                // For example, if messages clear but conversations do not, the
                                // values are clearMessage "true", clearConversation "false" and
                                // result "failed".
                                ClearByMinLimitTimeBean clearByMinLimitTimeBean = new ClearByMinLimitTimeBean();
                                if (isOkMessage) {
                                    clearByMinLimitTimeBean.clearMessage = "true";
                                }else {
                                    clearByMinLimitTimeBean.clearMessage = "false";
                                }

                                //清除会话 上传日志
                                boolean isClearConversation = conversationDispatcher.clearConversationBeforeMinLimitTime(imId, minLimitTime);
                                if (isClearConversation) {
                                    clearByMinLimitTimeBean.clearConversation = "true";
                                } else {
                                    clearByMinLimitTimeBean.clearConversation = "false";
                                }


                                // syncLocalUnReadMessageCountToConversion queues its own task, so
                                // this log is uploaded before the sync has finished and before the
                                // caller hears of success.
                                if (isOkMessage && isClearConversation) { //同时成功
                                    //同步未读
                                    syncLocalUnReadMessageCountToConversion(imId, toImIds, callback);
                                    clearByMinLimitTimeBean.result = "success";
                                } else { //任一失败
                                    clearByMinLimitTimeBean.result = "failed";
                                    if (callback != null) {
                                        callback.onFailed(new LPEMException(-1, "删除失败"));
                                    }
                                }

                                AegisLogUtils.getInstance().sendClearByMinLimitTimeLog(imId, clearByMinLimitTimeBean);
                            }

                            @Override
                            public void onFailed(LPEMException e) {
                                //上传日志
                                ClearByMinLimitTimeBean clearByMinLimitTimeBean = new ClearByMinLimitTimeBean();
                                clearByMinLimitTimeBean.result = "failed";
                                AegisLogUtils.getInstance().sendClearByMinLimitTimeLog(imId, clearByMinLimitTimeBean);
                                if (callback != null) {
                                    callback.onFailed(new LPEMException(-1, "查找失败"));
                                }
                            }
                        });
            }
        });
    }


    /**
     * 从 SharedPreferences 中读取远端最后消息时间
     */
    public long getRemoteLastMsgTime(String imId) {
        // Reads the "emChat" preferences file in private mode, using the user id itself as the
        // key. A user with no stored value gets 0.
        SharedPreferences sharedPreferences = ChatConfig.getContext().getSharedPreferences("emChat",
                Context.MODE_PRIVATE);
        long remoteLastMsgTime = sharedPreferences.getLong(imId, 0L);
        return remoteLastMsgTime;
    }


    /**
     * 查询本地最早会话的时间并存入 sharePreferences 中
     */
    public void getLocalLastMsgTime(String imId) {
        // Returns nothing. If the store has a conversation with a positive last time, that time is
        // written through setRemoteLastMsgTime. The had-query flag is set to true in every case,
        // even when nothing was found, for example on an empty database.
        EMConversation emConversation = lpimdbStore.queryMinTimeConversation(imId, false);
        if (emConversation != null && emConversation.getLastMsgTime() > 0) {
            SharePreferencesUtils.setRemoteLastMsgTime(imId, emConversation.getLastMsgTime());
        }
        SharePreferencesUtils.setLocalLastMsgTimeHadQuery
                (imId, true);
    }



    /**
     * 添加群成员
     */
    public void addMembersIntoGroup(final String imId,
                                    final String groupId,
                                    final List<String> memberIds,
                                    final LPEMGroupCommonCallback<GroupAddMembersData> callback){
        // Requires a non-blank client id, as the other server calls do. Here the user id comes
        // before the client id in the MessageModel arguments. Errors go to onException, and code 8
        // is used when there is no client id.
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
        if (connectionInfo != null && !StringUtils.isBlank(connectionInfo.getImClientId())) {
            MessageModel.getInstance().addMemebersIntoGroup(imId,connectionInfo.getImClientId(),groupId,memberIds,new ModelCallback<GroupAddMembersData>(){
                @Override
                public void success(GroupAddMembersData data) {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }

                @Override
                public void onBizFailed(String code, String message) {
                    if (callback != null) {
                        callback.onException(new LPEMException(code,message));
                    }
                }

                @Override
                public void failed(LPEMHttpException exception) {
                    if (callback != null) {
                        callback.onException(new LPEMException(exception.getCode(),exception.getMsg()));
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onException(new LPEMException(8, "用户未登录"));
            }
        }
    }
}
