/*
 * Sends outgoing chat messages one at a time. sendMsg stores a message, gives it a local id,
 * updates its conversation and listeners, and queues it. run() takes the next queued message only
 * after the previous send has put a token back through sendFinish. Each send first uploads file,
 * image, video or voice content that has no URL, then posts the message; on success it swaps the
 * local id for the server id and renumbers messages still queued. Failures mark the message
 * FAILED, or, when a retry window is configured, leave it in PROGRESS and arm a timer.
 * InProgressMsgThread wakes once the queue is empty and nothing is in flight, reloads PROGRESS
 * messages per logged-in account, fails those past their retry window and queues the rest again.
 */
package com.calrero.swift.emchat.message;

import com.calrero.swift.emchat.db.LPIMDBStore;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.exception.LPEMHttpException;
import com.calrero.swift.emchat.listener.LPEMMessageChangeListener;
import com.calrero.swift.emchat.listener.LPEMMessageSendListener;
import com.calrero.swift.emchat.manager.NetWorManager;
import com.calrero.swift.emchat.message.body.FileMsgBody;
import com.calrero.swift.emchat.message.body.ImageMsgBody;
import com.calrero.swift.emchat.message.body.MsgBody;
import com.calrero.swift.emchat.message.body.VideoMsgBody;
import com.calrero.swift.emchat.message.body.VoiceMsgBody;
import com.calrero.swift.emchat.request.MessageModel;
import com.calrero.swift.emchat.request.ModelCallback;
import com.calrero.swift.emchat.request.result.MessageSendResult;
import com.calrero.swift.emchat.request.result.UploadFileResult;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.emchat.utils.AegisLogUtils;
import com.calrero.swift.emchat.utils.IMTimer;
import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.StringUtils;
import com.calrero.swift.emchat.utils.config.ChatConfig;
import com.calrero.swift.emchat.utils.config.ConnectionInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.impl.HttpCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the sending loop in run() and is also the network callback registered in the constructor;
 * isRunning, service and the helpers such as sendToBroker and isSave come from MsgThread.
 */
class SendMsgThread extends MsgThread implements NetWorManager.NetWorkCallback {

    private static String CLASSNAME = SendMsgThread.class.getSimpleName();

    /**
     * Start time of the send now in flight, set in sendMsg(QueueInfo) and read by delayRunnable()
     * to place the retry wake-up maxTime after that start.
     */
    private long sendMsgTime;
    /**
     * Retry wake-up interval in milliseconds (20 seconds), measured from sendMsgTime.
     */
    private final long maxTime = 20000l;

    private IMTimer timer;

    private InProgressMsgThread progressMsgThread;

    /**
     * Unbounded queue filled by saveAndSend and enqueueMessage and drained only by run(); entries
     * whose canSend was cleared stay here until run() takes and skips them.
     */
    private LinkedBlockingQueue<QueueInfo> sendMsgQueue;//发消息队列
    /**
     * Capacity one, so it holds at most one token. run() must take the token before taking a
     * message, and each message taken must put back exactly one token (sendFinish or the skip
     * branch); add on a full queue throws IllegalStateException.
     */
    private LinkedBlockingQueue<Integer> sendResultQueue;//发消息结果队列

    //imId -> 正在发送的消息 id
    private HashMap<String, Long> inSendingMsgIds = new HashMap<>();

    /**
     * Cached network state, set by onAvailable/onUnavailable and when InProgressMsgThread starts;
     * send paths treat the device as offline only when this flag and the live hasNet() query are
     * both false.
     */
    private boolean hasNet;

    /**
     * The result queue is bounded to one so it acts as a single send permit; registering here
     * means network callbacks can reach checkHasInProgress before run() has started.
     */
    public SendMsgThread(Dispatcher dispatcher, LPIMDBStore lpimdbStore, ChatConfig chatConfig) {
        super(dispatcher, lpimdbStore, chatConfig);
        sendMsgQueue = new LinkedBlockingQueue<>();
        sendResultQueue = new LinkedBlockingQueue<>(1);
        NetWorManager.getInstance().registerCallback(this);
        timer = new IMTimer();
    }

    /**
     * Returns at once; storing, conversation updates and queueing all happen in saveAndSend on a
     * background thread.
     */
    public void sendMsg(final EMMessage message) {
        Helper.runInBackground(new Runnable() {

            @Override
            public void run() {
                saveAndSend(message);
            }
        });
    }

    /**
     * Starts InProgressMsgThread on first use, under the lock so two callers cannot start two
     * threads. With the network known to be up, the pending no-network timer is cancelled before
     * the thread is woken.
     */
    public void checkHasInProgress() {
        synchronized (this) {
            if (progressMsgThread == null) {
                progressMsgThread = new InProgressMsgThread();
                progressMsgThread.start();
            }
            if (hasNet) {
                cancelNoNet();
            }
            progressMsgThread.checkHasInProgress();
        }
    }

    /**
     * Does not remove anything: matching queued entries get canSend = false, so run() drops them
     * when it takes them and puts its token straight back. Any exception while scanning is
     * swallowed.
     */
    public void clearMsg(String imId) {
        try {
            if (!sendMsgQueue.isEmpty()) {
                for (QueueInfo queueInfo : sendMsgQueue) {
                    if (queueInfo.message != null && queueInfo.message.getImId().equals(imId)) {
                        queueInfo.canSend = false;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same as the single-argument form, narrowed to one peer as well as one account.
     */
    public void clearMsg(String imId, String toImId) {
        try {
            if (!sendMsgQueue.isEmpty()) {
                for (QueueInfo queueInfo : sendMsgQueue) {
                    if (queueInfo.message != null && queueInfo.message.getImId().equals(imId) &&
                            queueInfo.message.getToImId().equals(toImId)) {
                        queueInfo.canSend = false;
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Narrows to a single message; a message already taken by run() is not affected.
     */
    public void clearMsg(String imId, String toImId, long msgId) {
        try {
            if (!sendMsgQueue.isEmpty()) {
                for (QueueInfo queueInfo : sendMsgQueue) {
                    if (queueInfo.message != null && queueInfo.message.getImId().equals(imId) &&
                            queueInfo.message.getToImId().equals(toImId) && queueInfo.message.getMsgId() == msgId) {
                        queueInfo.canSend = false;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Prepares and queues one outgoing message. Non-CMD messages get a conversation (from the
     * cache, then the database, else a new one), a local id and listener and conversation
     * callbacks, and are saved before being queued; CMD messages skip all of this.
     */
    private void saveAndSend(final EMMessage message) {

        if (LogUtil.isDebug()) {
            LogUtil.showLog(" saveAndSend : msg is  : " + message.toString());
        }

        // Messages that sendToBroker rejects never go to the server, so they are SUCCESS from the
        // start and enqueueMessage only reports them done.
        if (sendToBroker(message)) {
            message.setMsgStatus(EMMessage.Status.PROGRESS);
        } else {
            message.setMsgStatus(EMMessage.Status.SUCCESS);
        }

        message.setMsgTime(System.currentTimeMillis());
        // The sender is the local account, so sent messages are recorded with the account's own
        // imId.
        message.setMsgSenderImId(message.getImId());

        if (EMMessage.Type.CMD != message.getMsgType()) {
            EMConversation conversation = getCacheConversation(message.getImId(), message.getToImId());
            //最近联系人界面是否需要新增一条会话？ true : 需要新增一条会话 ； false ： 不需要新增会话
            boolean needCallConversationAdd = (conversation == null || !Utils.isFormalConversation(conversation));
            if (conversation == null) {
                conversation = getDBConversation(message.getImId(), message.getToImId());
            }

            if (conversation == null) {
                conversation = new EMConversation();
                conversation.setImId(message.getImId());
                conversation.setToImId(message.getToImId());
            }
            // Local id taken from the store's current maximum; sendSuccess later replaces it with
            // the server id.
            long msgId = lpimdbStore.getMaxMsgId();
            message.setMsgId(msgId);

            conversation.setChatType(message.getChatType());
            conversation.setStatus(EMConversation.Status.FORMAL);
            // Cached in the conversation under the local id; sendSuccess removes this entry and
            // re-adds the message under the server id.
            conversation.getMsgCache().add(message);
            boolean isNeedSave = isSave(message);
            if (isNeedSave && Utils.isCanSaveConversationLast(message, conversation)) {
                conversation.setLastMessage(message);
                List changeSet = new ArrayList<>();
                changeSet.add(conversation);
            }

            // Listener calls go through Helper.runInMain; the listener is read again inside the
            // runnable in case it was cleared before it runs.
            if (message.getSendListener() != null) {
                Helper.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        LPEMMessageSendListener sendListener = message.getSendListener();
                        if (sendListener != null) {
                            sendListener.onPrepareSend(message);
                            sendListener.onProgress(message, 0);
                        }
                    }
                });
            }

            List changeSet = new ArrayList<>();
            changeSet.add(conversation);
            if (needCallConversationAdd) {
                Callbacks.callbackConversationAdd(message.getImId(), changeSet);
            } else {
                Callbacks.callbackConversationChange(message.getImId(), changeSet);
            }

            try {
                // The conversation cache is shared with other threads and is changed only while
                // Helper's semaphore is held; the finally releases it even if the add throws.
                Helper.acquireSemaphore();
                chatConfig.getConversationCache(message.getImId()).add(conversation);
            } catch (Exception e) {
                LogUtil.showLog(" method : saveAndSend : sendMsg from server failed! \n" + e.getMessage());
            } finally {
                Helper.releaseSemaphore();
            }

            // Saved messages are written before queueing so a crash or logout still leaves them in
            // the store as PROGRESS, where InProgressMsgThread can find them for an account that
            // is not logged out.
            if (isNeedSave) {
                lpimdbStore.saveSend(message.getImId(), message, conversation);
                ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(message.getImId());
                if (connectionInfo != null && !connectionInfo.isUserLogout()) {
                    QueueInfo queueInfo = new QueueInfo(message);
                    queueInfo.conversation = conversation;
                    enqueueMessage(queueInfo);
                }
            } else {//不需要存数据库，直接发送
                // Messages that are not saved are queued regardless of login state; enqueueMessage
                // still drops broker messages when the account has no connection info.
                QueueInfo queueInfo = new QueueInfo(message);
                queueInfo.conversation = conversation;
                enqueueMessage(queueInfo);
            }
        } else {
            // CMD messages go straight onto the queue without the duplicate check, conversation or
            // database write; with no conversation set, resetInQueenMsgId leaves their id alone.
            ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(message.getImId());
            if (connectionInfo != null) {
                QueueInfo queueInfo = new QueueInfo(message);
                sendMsgQueue.add(queueInfo);
            }
        }
    }

    /**
     * Queues a message unless it is already queued or in flight, which matters because
     * InProgressMsgThread can offer a message that saveAndSend has already queued.
     */
    private void enqueueMessage(QueueInfo queueInfo) {
        EMMessage message = queueInfo.message;
        if (isInSending(message)) {
            return;
        }
        // Broker messages are queued only when the account has connection info, that is after
        // login; otherwise they stay as stored.
        if (this.sendToBroker(message)) {
            ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(message.getImId());
            if (connectionInfo != null) {//用户登录后才可以发消息
                sendMsgQueue.add(queueInfo);
            }
        } else {
            // For non-broker messages, progress jumps straight to 100 on the main thread instead
            // of waiting for a send.
            if (message.getSendListener() != null) {
                Helper.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        LPEMMessageSendListener sendMsgListener = message.getSendListener();
                        if (sendMsgListener != null) {
                            sendMsgListener.onPrepareSend(message);
                            sendMsgListener.onProgress(message, 100);
                        }

                        LPEMMessageChangeListener changeListener = message.getChangeListener();
                        if (changeListener != null) {
                            changeListener.onMessageChange();
                        }
                    }
                });
            }

            // Nothing was queued, so InProgressMsgThread is woken to look for the next PROGRESS
            // message.
            if (progressMsgThread != null) {
                progressMsgThread.releaseSendThreadIdleSemaphore();
            }
        }

        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + " : method : enqueenMessage :   ! msgId = " + message.getMsgId());
        }
    }

    //判断消息是否正在发送队列里面
    private boolean isInSending(EMMessage message) {
        // Copies the queue first so the scan works on a snapshot while run() and other threads
        // keep changing it.
        List<QueueInfo> queueInfos = new ArrayList<>(sendMsgQueue);
        for (QueueInfo info : queueInfos) {
            if (info.message != null && info.message.getMsgId() == message.getMsgId()) {
                return true;
            }
        }

        // Only one in-flight id is kept per account, so this matches only the message that account
        // is sending now.
        Long msgId;
        synchronized (inSendingMsgIds) {
            msgId = inSendingMsgIds.get(message.getImId());
        }
        return msgId != null && msgId == message.getMsgId();
    }

    @Override
    public void run() {
        // Seeds the single token so the first message can be taken without waiting for a
        // sendFinish.
        sendResultQueue.add(1);
        while (isRunning) {

            try {

                // Blocks until the previous send has called sendFinish, which keeps only one
                // message in flight at a time across all accounts.
                sendResultQueue.take();

                if (!isRunning) {
                    sendResultQueue.clear();
                    sendMsgQueue.clear();
                    return;
                }
            } catch (InterruptedException e) {
                if (!isRunning) {
                    sendResultQueue.clear();
                    sendMsgQueue.clear();
                    return;
                }
            }

            QueueInfo queueInfo = null;
            try {
                // Blocks while the queue is empty; an isRunning check after each wake lets
                // shutdown clear both queues and stop.
                queueInfo = sendMsgQueue.take();

                if (!isRunning) {
                    sendResultQueue.clear();
                    sendMsgQueue.clear();
                    return;
                }
            } catch (InterruptedException e) {
                if (!isRunning) {
                    sendResultQueue.clear();
                    sendMsgQueue.clear();
                    return;
                }
            }

            try {
                // Skipped entries (null after an interrupt, or cancelled by clearMsg) must return
                // the token here, because no send will call sendFinish for them.
                if (queueInfo != null && queueInfo.canSend) {
                    sendMsg(queueInfo);
                } else {
                    sendResultQueue.add(1);
                }
            } catch (Exception e) {
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + "  : method :run : take msg inQueen  msg  ! ", e);
                }
            }
        }

        sendResultQueue.clear();
        sendMsgQueue.clear();
    }

    /**
     * Upload callbacks run later, so the connection check after uploadFile can run before the
     * message is actually posted.
     */
    private void sendMsg(QueueInfo queueInfo) {
        this.sendMsgTime = System.currentTimeMillis();
        uploadFile(queueInfo);
        checkIsConnect(queueInfo.message.getImId());
    }

    /**
     * Builds a public file URL by putting folder and objectId into a fixed https template; with
     * folder "img" and objectId "abc", the path ends in "/img/abc".
     */
    private String objectIdToFileUrl(String folder, String objectId) {
        return String.format("https://image0.cdn-static.example/%s/%s", folder, objectId);
    }

    /**
     * Marks the message as in flight for its account, works out which parts still need an upload
     * (a blank URL or thumbnail means not yet uploaded), and either uploads them and sends once
     * all succeed or sends at once. Every exit ends in doSendMsg, sendNoNet, sendError or
     * sendFinish, so the run() token always comes back.
     */
    private void uploadFile(QueueInfo queueInfo) {
        final EMConversation conversation = queueInfo.conversation;
        final EMMessage message = queueInfo.message;
        synchronized (inSendingMsgIds) {
            inSendingMsgIds.put(message.getImId(), message.getMsgId());
        }

        //上传文件
        final MsgBody msgBody = message.getMsgBody();
        boolean uploadBody = false;
        boolean uploadThumb = false;
        // Only these four body types are checked; any other body has nothing to upload and goes
        // straight to doSendMsg.
        if (msgBody instanceof FileMsgBody) {
            uploadBody = StringUtils.isBlank(((FileMsgBody) msgBody).getUrl());
        } else if (msgBody instanceof ImageMsgBody) {
            uploadBody = StringUtils.isBlank(((ImageMsgBody) msgBody).getUrl());
        } else if (msgBody instanceof VideoMsgBody) {
            VideoMsgBody temp = (VideoMsgBody)msgBody;
            uploadBody = StringUtils.isBlank(temp.getUrl());
            uploadThumb = StringUtils.isBlank(temp.getThumb());
        } else if (msgBody instanceof VoiceMsgBody) {
            uploadBody = StringUtils.isBlank(((VoiceMsgBody) msgBody).getUrl());
        }

        if (uploadBody || uploadThumb) {
            // Offline: sendNoNet either arms the no-network timer or fails the message, and
            // returns the token in both cases.
            if (!hasNet && !hasNet()) {
                //网路被禁用
                sendNoNet(queueInfo);
            } else {

                final ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(message.getImId());

                // Not logged in yet: the token is returned but the message keeps its PROGRESS
                // status, so InProgressMsgThread can try it again later.
                if (connectionInfo == null || StringUtils.isBlank(connectionInfo.getImClientId())) {
                    //发送连接中
                    sendFinish(message);
                    return;
                }

                final QueueInfo _queueInfo = queueInfo;
                // Counts outstanding uploads: 1 for a plain file, 2 for a video missing both URL
                // and thumbnail. Each success decrements and the one that reaches 0 sends. A
                // failure sets -1, so later successes go below zero and never send.
                final AtomicInteger pendingUploads = new AtomicInteger((uploadBody ? 1 : 0) + (uploadThumb ? 1 : 0));

                if (uploadBody) {
                    MessageModel messageModel = MessageModel.getInstance();
                    messageModel.uploadFile(message, false,new HttpCallback<UploadFileResult>() {
                        @Override
                        public void onResponse(UploadFileResult response, int code, HttpClientParam... params) {
                            if (response == null || response.flag != 1 || response.data == null || StringUtils.isBlank(response.data.objectId)) {
                                // getAndSet(-1) returns the earlier count, so only the first
                                // failure (a positive count) reports the error; a second failure
                                // sees -1 and does nothing.
                                if (pendingUploads.getAndSet(-1) > 0) {
                                    sendError(conversation, message, response);
                                }
                            } else {
                                if (msgBody instanceof FileMsgBody) {
                                    FileMsgBody temp = (FileMsgBody) msgBody;
                                    temp.setUrl(objectIdToFileUrl("img", response.data.objectId));
                                    temp.setSecret(response.data.objectId);
                                    if (pendingUploads.decrementAndGet() == 0) {
                                        doSendMsg(_queueInfo);
                                    }
                                } else if (msgBody instanceof ImageMsgBody) {
                                    ImageMsgBody temp = (ImageMsgBody) msgBody;
                                    temp.setUrl(objectIdToFileUrl("img", response.data.objectId));
                                    temp.setSecret(response.data.objectId);
                                    // The image thumbnail is the same objectId under the
                                    // "thumb_middle" folder, so no separate thumbnail upload is
                                    // needed.
                                    temp.setThumb(objectIdToFileUrl("thumb_middle", response.data.objectId));
                                    if (pendingUploads.decrementAndGet() == 0) {
                                        doSendMsg(_queueInfo);
                                    }
                                } else if (msgBody instanceof VideoMsgBody) {
                                    // For video, the objectId also becomes the file name; the
                                    // thumbnail is filled by the second upload below.
                                    VideoMsgBody temp = (VideoMsgBody) msgBody;
                                    temp.setUrl(objectIdToFileUrl("img", response.data.objectId));
                                    temp.setFilename(response.data.objectId);
                                    temp.setSecret(response.data.objectId);
                                    if (pendingUploads.decrementAndGet() == 0) {
                                        doSendMsg(_queueInfo);
                                    }
                                } else if (msgBody instanceof VoiceMsgBody) {
                                    VoiceMsgBody temp = (VoiceMsgBody) msgBody;
                                    temp.setUrl(objectIdToFileUrl("img", response.data.objectId));
                                    temp.setSecret(response.data.objectId);
                                    if (pendingUploads.decrementAndGet() == 0) {
                                        doSendMsg(_queueInfo);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy error, HttpClientParam... params) {
                            // A failure after another upload already failed returns here, so
                            // sendFinish runs once per message and the single-slot token queue is
                            // not overfilled.
                            if (pendingUploads.getAndSet(-1) <= 0) {
                                return;
                            }
                            // When retry is configured the message stays PROGRESS and canResend
                            // arms the 20-second wake-up for InProgressMsgThread; otherwise it is
                            // failed for good.
                            if (isRetry(message)) {
                                canResend(message);
                            } else {
                                LPEMHttpException exception = new LPEMHttpException(error.msgcode, error.getMessage());
                                senFailed(connectionInfo.getImClientId(), _queueInfo, exception);
                            }
                            sendFinish(message);
                        }
                    });
                }

                // A video missing both URL and thumbnail starts two uploads at once. The message
                // is sent once both succeed, and only the first failure is handled.
                if (uploadThumb) {
                    final VideoMsgBody temp = (VideoMsgBody)msgBody;
                    MessageModel messageModel = MessageModel.getInstance();
                    // The true argument selects the thumbnail upload, whose result fills only the
                    // thumbnail URL and thumbnail secret.
                    messageModel.uploadFile(message, true,new HttpCallback<UploadFileResult>() {
                        @Override
                        public void onResponse(UploadFileResult response, int code, HttpClientParam... params) {
                            if (response == null || response.flag != 1 || response.data == null || StringUtils.isBlank(response.data.objectId)) {
                                if (pendingUploads.getAndSet(-1) > 0) {
                                    sendError(conversation, message, response);
                                }
                            } else {

                                temp.setThumb(objectIdToFileUrl("thumb_middle", response.data.objectId));
                                temp.setThumb_secret(response.data.objectId);
                                if (pendingUploads.decrementAndGet() == 0) {
                                    doSendMsg(_queueInfo);
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy error, HttpClientParam... params) {
                            if (pendingUploads.getAndSet(-1) <= 0) {
                                return;
                            }
                            if (isRetry(message)) {
                                canResend(message);
                            } else {
                                LPEMHttpException exception = new LPEMHttpException(error.msgcode, error.getMessage());
                                senFailed(connectionInfo.getImClientId(), _queueInfo, exception);
                            }
                            sendFinish(message);
                        }
                    });
                }
            }
        } else {
            // Nothing to upload, or the body is text or another type: send directly.
            doSendMsg(queueInfo);
        }
    }

    /**
     * With retry configured the message stays PROGRESS and a wake-up is set for the end of its
     * retry window; without retry it fails with code -1. Both paths return the token.
     */
    private void sendNoNet(QueueInfo queueInfo) {
        EMMessage message = queueInfo.message;
        if (isRetry(message)) {
            // Delay is the retry window minus the message's age; with a 60000 ms window and a
            // message sent 15000 ms ago, the wake-up comes after 45000 ms.
            delayNoNet(chatConfig.getRetryTime(message.getImId()) - (System.currentTimeMillis() - message.getMsgTime()));
            sendFinish(message);
        } else {
            LPEMHttpException exception = new LPEMHttpException(-1, "网络不可用");
            senFailed("", queueInfo, exception);
            sendFinish(message);
        }
    }

    /**
     * Handles an upload the server rejected: the token is returned first, then the message is
     * failed without any retry.
     */
    private void sendError(final EMConversation conversation, final EMMessage message, BaseResult errorResult) {
        sendFinish(message);
        message.setMsgStatus(EMMessage.Status.FAILED);
        final LPEMMessageSendListener listener = message.getSendListener();
        if (listener != null) {
            LPEMException exception;
            // The result code is parsed as an int; a missing or non-numeric code leaves -1, and a
            // null result gets -1 with a generic message.
            if (errorResult != null) {
                int code = -1;
                try {
                    code = Integer.parseInt(errorResult.code);
                } catch (Exception e) {
                }
                exception = new LPEMException(code, errorResult.msg);
            } else {
                exception = new LPEMException(-1, "消息发送失败！");
            }
            // The send listener is called on the current callback thread here, not through
            // Helper.runInMain.
            listener.onError(message, exception);
        }

        LPEMMessageChangeListener changeListener = message.getChangeListener();
        if (changeListener != null) {
            changeListener.onMessageChange();
        }
        // The database write and the wake-up run off the callback thread; neither runs for
        // messages that are not saved.
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean save = isSave(message);
                if (save) {
                    checkConversationChange(conversation, message);
                    // The conversation is written only when this message is still its last one, so
                    // a newer last message is not overwritten.
                    if (conversation.getLastMessage().getMsgId() == message.getMsgId()) {
                        lpimdbStore.updateMessageSendResult(message.getImId(), message.getMsgId(), conversation, message);
                    } else {
                        lpimdbStore.updateMessageSendResult(message.getImId(), message.getMsgId(), null, message);
                    }
                    if (progressMsgThread != null) {
                        progressMsgThread.releaseSendThreadIdleSemaphore();
                    }
                }
            }
        });
    }

    /**
     * Final checks before posting: CMD messages need a client id and fail at once without one
     * (code 80001), while other messages fall back to the offline handling or, when not logged in,
     * return the token and stay PROGRESS.
     */
    private void doSendMsg(QueueInfo queueInfo) {
        EMConversation conversation = queueInfo.conversation;
        EMMessage message = queueInfo.message;
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(message.getImId());
        if (message.getMsgType() == EMMessage.Type.CMD) {
            if (connectionInfo != null && !StringUtils.isBlank(connectionInfo.getImClientId())) {
                sendCmd(connectionInfo.getImClientId(), message);
            } else {
                sendFinish(message);
                message.setMsgStatus(EMMessage.Status.FAILED);
                LPEMMessageSendListener sendMsgListener = message.getSendListener();
                if (sendMsgListener != null) {
                    LPEMException ex = new LPEMException(80001, "IM未登录");
                    sendMsgListener.onError(message, ex);
                }

                LPEMMessageChangeListener changeListener = message.getChangeListener();
                if (changeListener != null) {
                    changeListener.onMessageChange();
                }
            }
        } else {
            // The network is checked again because the uploads may have taken time and the
            // connection may have dropped since.
            if (!hasNet && !hasNet()) {
                //网路被禁用
                sendNoNet(queueInfo);
            } else {
                if (connectionInfo != null && !StringUtils.isBlank(connectionInfo.getImClientId())) {
                    sendNormal(connectionInfo.getImClientId(), queueInfo);
                } else {
                    //发送连接中
                    sendFinish(message);
                }
            }
        }
    }

    /**
     * CMD messages get no retry: success or either kind of failure is final. Only success and
     * business failure wake InProgressMsgThread.
     */
    private void sendCmd(final String clientId, final EMMessage message) {
        MessageModel messageModel = MessageModel.getInstance();
        messageModel.sendCMD(message, new ModelCallback<BaseResult>() {
            @Override
            public void success(BaseResult data) {
                // The token is returned before listeners run so run() can move on while callbacks
                // are still executing.
                sendFinish(message);
                message.setMsgStatus(EMMessage.Status.SUCCESS);
                message.setMsgResultStatus(EMMessage.ResultStatus.SENDTO);

                LPEMMessageSendListener listener = message.getSendListener();
                if (listener != null) {
                    listener.onProgress(message, 100);
                    listener.onSuccess(message);
                }

                LPEMMessageChangeListener changeListener = message.getChangeListener();
                if (changeListener != null) {
                    changeListener.onMessageChange();
                }

                if (progressMsgThread != null) {
                    progressMsgThread.releaseSendThreadIdleSemaphore();
                }

                AegisLogUtils.getInstance().sendSendSuccessLog(clientId, message.getImId());

                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + " : method :success :  send cmd msg success ! ");
                }
            }

            @Override
            public void onBizFailed(String code, String msg) {
                sendFinish(message);
                message.setMsgStatus(EMMessage.Status.FAILED);
                LPEMMessageSendListener sendMsgListener = message.getSendListener();
                if (sendMsgListener != null) {
                    LPEMException exception = new LPEMException(code, msg);
                    sendMsgListener.onError(message, exception);
                }

                LPEMMessageChangeListener changeListener = message.getChangeListener();
                if (changeListener != null) {
                    changeListener.onMessageChange();
                }

                if (progressMsgThread != null) {
                    progressMsgThread.releaseSendThreadIdleSemaphore();
                }
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + "  : method :onBizFailed : send cmd msg failed !code = " + code + "  msg = " + msg);
                }
            }

            // A transport failure fails the CMD message without waking InProgressMsgThread.
            @Override
            public void failed(LPEMHttpException e) {
                sendFinish(message);
                message.setMsgStatus(EMMessage.Status.FAILED);
                LPEMMessageSendListener sendMsgListener = message.getSendListener();
                if (sendMsgListener != null) {
                    LPEMException exception = new LPEMException(e.msgcode, e.getMsg());
                    sendMsgListener.onError(message, exception);
                }

                LPEMMessageChangeListener changeListener = message.getChangeListener();
                if (changeListener != null) {
                    changeListener.onMessageChange();
                }
                message.setMsgStatus(EMMessage.Status.FAILED);
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + "  : method :failed : send cmd msg failed !", e);
                }
            }
        });
    }

    /**
     * Posts a normal message with the account's client id. Business failures are final; transport
     * failures retry when a retry window is configured.
     */
    private void sendNormal(final String clientId, final QueueInfo queueInfo) {
        final EMConversation conversation = queueInfo.conversation;
        final EMMessage message = queueInfo.message;
        MessageModel messageModel = MessageModel.getInstance();
        messageModel.sendMsg(clientId, message, new ModelCallback<MessageSendResult.Data>() {
            @Override
            public void success(final MessageSendResult.Data data) {
                // A reply of any kind makes the pending 20-second retry wake-up unnecessary, so it
                // is cancelled first.
                removeDelayRunnable();
                Helper.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // The result processing, including database writes and renumbering the
                        // queue, runs off the callback thread; it returns the token at its end.
                        sendSuccess(clientId, queueInfo, data);
                    }
                });
            }

            @Override
            public void onBizFailed(String code, String msg) {
                removeDelayRunnable();
                sendFinish(message);
                sendBizFailed(clientId, queueInfo, new LPEMException(code, msg));
            }

            @Override
            public void failed(LPEMHttpException e) {
                // Transport failure: the message stays PROGRESS for a later resend or is failed;
                // the token is returned either way.
                if (isRetry(message)) {
                    canResend(message);
                } else {
                    senFailed(clientId, queueInfo, e);
                }
                sendFinish(message);
            }
        });
    }

    /**
     * Commits a sent message: adopts the server id and time, re-keys the conversation cache,
     * notifies listeners on the main thread, updates the store and renumbers queued messages. The
     * token goes back only at the end, so the next message waits until the ids have been
     * reassigned.
     */
    private void sendSuccess(final String clientId, QueueInfo queueInfo, MessageSendResult.Data data) {
        final EMConversation conversation = queueInfo.conversation;
        final EMMessage message = queueInfo.message;
        long oldMsgId = message.getMsgId();
        message.setMsgStatus(EMMessage.Status.SUCCESS);
        // Recording the server id as the store's maximum makes ids taken afterwards, including
        // those in resetInQueenMsgId, start from it.
        long newMsgId = Utils.strToLong(data.msgId);
        lpimdbStore.setMaxMsgId(newMsgId);
        message.setMsgId(newMsgId);

        message.setMsgResultStatus(EMMessage.ResultStatus.SENDTO);
        message.setMsgTime(data.msgTime);
        // The cache entry stored under the local id is removed and the message is added again
        // under its new server id.
        conversation.getMsgCache().remove(oldMsgId);
        conversation.getMsgCache().add(message);

        try {
            Helper.runInMain(new Runnable() {
                @Override
                public void run() {
                    LPEMMessageSendListener listener = message.getSendListener();
                    if (listener != null) {
                        listener.onProgress(message, 100);
                        listener.onSuccess(message);
                    }

                    LPEMMessageChangeListener changeListener = message.getChangeListener();
                    if (changeListener != null) {
                        changeListener.onMessageChange();
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.showLog(CLASSNAME + "  : method :sendSuccess : call  msg listener failed ! ", e);
        }

        boolean isSave = isSave(message);
        if (isSave) {
            // Resent messages do not touch the conversation here; InProgressMsgThread keeps the
            // latest one per account and sets it as last message once that account has no PROGRESS
            // messages left.
            if (queueInfo.isRetryMsg) {
                progressMsgThread.addLastMsg(message);
                lpimdbStore.updateMessageSendResult(message.getImId(), oldMsgId, null, message);
            } else {
                EMMessage lastMessage = conversation.getLastMessage();
                // The message id has already been replaced, so this matches when the
                // conversation's last message carries the new server id, as it does when it is
                // this same object.
                if (lastMessage != null && lastMessage.getMsgId() == message.getMsgId()) {
                    conversation.setLastMessage(message);
                    lpimdbStore.updateMessageSendResult(message.getImId(), oldMsgId, conversation, message);
                    checkConversationChange(conversation, message);
                } else {
                    lpimdbStore.updateMessageSendResult(message.getImId(), oldMsgId, null, message);
                }
            }
        }

        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + " : method :sendSuccess : send msg success ! ");
        }

        // Runs before sendFinish so queued messages are renumbered before run() can take the next
        // one.
        resetInQueenMsgId();
        sendFinish(message);

        if (progressMsgThread != null) {
            progressMsgThread.releaseSendThreadIdleSemaphore();
        }
        AegisLogUtils.getInstance().sendSendSuccessLog(clientId, message.getImId());

    }

    /**
     * Gives every queued message that has a conversation a fresh id from the store's maximum and
     * writes the changes in one store call per account. The three lists for an account stay
     * index-aligned: entry i of each refers to the same queued message, and a conversation can
     * appear more than once.
     */
    private void resetInQueenMsgId() {
        Map<String, List<EMConversation>> conversationMap = new HashMap<>();
        Map<String, List<Long>> oldMsgIdMap = new HashMap<>();
        Map<String, List<Long>> maxMsgIdMap = new HashMap<>();

        // Every still-queued message with a conversation gets a fresh id from the store after a server id has moved
        // the maximum. The old and new ids are collected per account for one batch update.
        for (QueueInfo queueInfo : sendMsgQueue) {
            EMMessage message = queueInfo.message;
            EMConversation conversation = queueInfo.conversation;
            if (conversation == null) {
                continue;
            }
            long oldMsgId = message.getMsgId();
            // Example: with the server id just recorded as maximum, two queued messages of one
            // account with local ids 5 and 6 get ids from getMaxMsgId(), and [5, 6] is stored with
            // those new ids.
            long newMaxMsgId = lpimdbStore.getMaxMsgId();
            message.setMsgId(newMaxMsgId);

            // Conversations are grouped by the conversation's imId and ids by the message's imId;
            // saveAndSend sets both from the same account, so the keys line up.
            List<EMConversation> conversations = conversationMap.get(conversation.getImId());
            if (conversations == null) {
                conversations = new ArrayList<>();
                conversationMap.put(conversation.getImId(), conversations);
            }
            conversations.add(conversation);

            List<Long> oldMsgIds = oldMsgIdMap.get(message.getImId());
            if (oldMsgIds == null) {
                oldMsgIds = new ArrayList<>();
                oldMsgIdMap.put(message.getImId(), oldMsgIds);
            }
            oldMsgIds.add(oldMsgId);

            List<Long> newMsgIds = maxMsgIdMap.get(message.getImId());
            if (newMsgIds == null) {
                newMsgIds = new ArrayList<>();
                maxMsgIdMap.put(message.getImId(), newMsgIds);
            }
            newMsgIds.add(newMaxMsgId);
        }

        Set<Map.Entry<String, List<EMConversation>>> set = conversationMap.entrySet();
        for (Map.Entry<String, List<EMConversation>> entry : set) {
            String key = entry.getKey();
            List<EMConversation> conversations = entry.getValue();
            List<Long> oldMsgIds = oldMsgIdMap.get(key);
            List<Long> newMsgIds = maxMsgIdMap.get(key);
            // Only accounts present in all three maps are written, and the grouping loop always
            // fills all three together.
            if (conversations != null && oldMsgIds != null && newMsgIds != null) {
                lpimdbStore.updateInQueenMsgId(key, conversations, oldMsgIds, newMsgIds);
            }
        }
    }

    /**
     * Ends a message the server rejected: no retry, status FAILED, listeners notified on the
     * calling thread, and for saved messages the store updated and InProgressMsgThread woken in
     * the background.
     */
    private void sendBizFailed(final String clientId, QueueInfo queueInfo, final LPEMException e) {
        final EMConversation conversation = queueInfo.conversation;
        final EMMessage message = queueInfo.message;
        message.setMsgStatus(EMMessage.Status.FAILED);
        try {
            // A listener exception is logged and swallowed so the store update and failure log
            // below still run.
            LPEMMessageSendListener listener = message.getSendListener();
            if (listener != null) {
                listener.onError(message, e);
            }

            LPEMMessageChangeListener changeListener = message.getChangeListener();
            if (changeListener != null) {
                changeListener.onMessageChange();
            }
        } catch (Exception ex) {
            LogUtil.showLog(CLASSNAME + ": method: sendBizFailed : call  msg listener failed ! ", ex);
        }
        boolean isSave = isSave(message);
        if (isSave) {
            checkConversationChange(conversation, message);
            Helper.runInBackground(new Runnable() {
                @Override
                public void run() {
                    if (conversation.getLastMessage().getMsgId() == message.getMsgId()) {
                        lpimdbStore.updateMessageSendResult(message.getImId(), message.getMsgId(), conversation, message);
                    } else {
                        lpimdbStore.updateMessageSendResult(message.getImId(), message.getMsgId(), null, message);
                    }
                    if (progressMsgThread != null) {
                        progressMsgThread.releaseSendThreadIdleSemaphore();
                    }
                }
            });
        }
        AegisLogUtils.getInstance().sendSendFailLog(clientId, message.getImId(), e.getBizCode() + "," + e.getMsg());
        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + " : method: sendBizFailed : send msg failed !", e);
        }
    }

    /**
     * Ends a message after a final transport or upload failure; unlike sendBizFailed, listeners
     * run through Helper.runInMain. The callers return the token themselves.
     */
    private void senFailed(final String clientId, QueueInfo queueInfo, final LPEMHttpException e) {
        final EMConversation conversation = queueInfo.conversation;
        final EMMessage message = queueInfo.message;
        message.setMsgStatus(EMMessage.Status.FAILED);
        try {
            // The failure is passed to the send listener as an LPEMException carrying the same
            // code and message.
            Helper.runInMain(new Runnable() {
                @Override
                public void run() {
                    LPEMMessageSendListener listener = message.getSendListener();
                    if (listener != null) {
                        listener.onError(message, new LPEMException(e.msgcode, e.getMsg()));
                    }

                    LPEMMessageChangeListener changeListener = message.getChangeListener();
                    if (changeListener != null) {
                        changeListener.onMessageChange();
                    }
                }
            });
        } catch (Exception ex) {
            LogUtil.showLog(CLASSNAME + " : method: senFailed : call  msg listener failed ! ", ex);
        }
        boolean isSave = isSave(message);
        if (isSave) {
            checkConversationChange(conversation, message);
            Helper.runInBackground(new Runnable() {
                @Override
                public void run() {
                    if (conversation.getLastMessage().getMsgId() == message.getMsgId()) {
                        lpimdbStore.updateMessageSendResult(message.getImId(), message.getMsgId(), conversation, message);
                    } else {
                        lpimdbStore.updateMessageSendResult(message.getImId(), message.getMsgId(), null, message);
                    }
                    if (progressMsgThread != null) {
                        progressMsgThread.releaseSendThreadIdleSemaphore();
                    }
                }
            });
        }

        // The log entry carries code, message and the exception's own message; sendNoNet passes an
        // empty client id.
        AegisLogUtils.getInstance().sendSendFailLog(clientId, message.getImId(), e != null ? e.getCode() + "," + e.getMsg() + "==" + e.getMessage() : "");

        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + "  : method: senFailed :  send  msg failed !", e);
        }
    }

    /**
     * Delegates to InProgressMsgThread, which arms the 20-second retry wake-up; that thread is
     * created by checkHasInProgress.
     */
    private void canResend(EMMessage message) {
        progressMsgThread.canResend(message);
    }

    /**
     * Reports a conversation change only when this message is the conversation's last, the only
     * case where the conversation list would show a different message.
     */
    private void checkConversationChange(EMConversation conversation, EMMessage message) {
        if (conversation.getLastMessage().getMsgId() == message.getMsgId()) {
            List changeSet = new ArrayList();
            changeSet.add(conversation);
            Callbacks.callbackConversationChange(message.getImId(), changeSet);
        }
    }

    /**
     * Clears the account's in-flight id so isInSending no longer matches, then returns the token
     * that lets run() take the next message.
     */
    private void sendFinish(EMMessage message) {
        synchronized (inSendingMsgIds) {
            inSendingMsgIds.remove(message.getImId());
        }
        sendResultQueue.add(1);
    }

    /**
     * Used by the wake-up check so InProgressMsgThread does not scan while any account still has a
     * message in flight.
     */
    private boolean hasNoneInSending() {
        synchronized (inSendingMsgIds) {
            return inSendingMsgIds.isEmpty();
        }
    }

    //检查连接状态
    private void checkIsConnect(String imId) {
        // When the account is OFFLINE, listeners are told, a reconnect is started and a login
        // event is logged; in any other state nothing happens.
        if (service != null && service.getIMLoginState(imId) == LPEMConnectState.OFFLINE) {
            service.callbackState(imId, LPEMConnectState.OFFLINE);
            service.reConnect(imId);
            AegisLogUtils.getInstance().sendLoginLog(1, "", imId);
        }
    }

    /**
     * Used for messages found timed out in the store; both listeners are called on the main
     * thread.
     */
    private void callMessageListener(final EMMessage msg, final LPEMException e) {
        Helper.runInMain(new Runnable() {
            @Override
            public void run() {
                LPEMMessageSendListener listener = msg.getSendListener();
                if (listener != null) {
                    listener.onError(msg, e);
                }

                LPEMMessageChangeListener changeListener = msg.getChangeListener();
                if (changeListener != null) {
                    changeListener.onMessageChange();
                }
            }
        });
    }

    /**
     * Regaining the network cancels the no-network timer and wakes InProgressMsgThread so waiting
     * PROGRESS messages are tried again.
     */
    @Override
    public void onAvailable() {
        this.hasNet = true;
        checkHasInProgress();
    }

    /**
     * Only the cached flag changes; sends check the live state as well before treating the device
     * as offline.
     */
    @Override
    public void onUnavailable() {
        this.hasNet = false;
    }

    /**
     * Live query, used where the cached flag says there is no network.
     */
    private boolean hasNet() {
        return NetWorManager.getInstance().hasNet();
    }

    /**
     * Schedules the retry wake-up for maxTime after sendMsgTime. Example: a send that started 5000
     * ms ago gives 15000 ms, one 25000 ms ago gives 1 ms, and exactly 20000 ms ago keeps the full
     * 20000 because neither branch applies.
     */
    private void delayRunnable() {
        if (timer == null) {
            return;
        }

        long delay = this.maxTime;
        long usdTime = System.currentTimeMillis() - sendMsgTime;
        if (usdTime < this.maxTime) {
            delay = this.maxTime - usdTime;
        } else if (usdTime > this.maxTime) {
            delay = 1;
        }
        timer.scheduleRetry(delayRunnable, delay);
    }

    /**
     * CMD messages are never retried; other messages are retried only when the account's retry
     * window is positive.
     */
    private boolean isRetry(EMMessage message) {
        if (message.getMsgType() == EMMessage.Type.CMD) {
            return false;
        }
        return chatConfig.getRetryTime(message.getImId()) > 0;
    }

    /**
     * Called when the server answers, so the wake-up armed by an earlier retry does not fire.
     */
    private void removeDelayRunnable() {
        if (timer == null) {
            return;
        }

        timer.cancelRetry();
    }

    /**
     * Schedules noNetRunnable; the delay comes from sendNoNet as the remaining retry window.
     */
    private void delayNoNet(long time) {
        if (timer == null) {
            return;
        }

        timer.scheduleNoNet(noNetRunnable, time);
    }

    /**
     * Retry wake-up: it only tries to wake InProgressMsgThread, which re-reads PROGRESS messages
     * from the store, so the failed message is picked up again from there.
     */
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressMsgThread != null) {
                progressMsgThread.releaseSendThreadIdleSemaphore();
            }
        }
    };

    /**
     * No-network wake-up; it also only wakes InProgressMsgThread, which still requires an empty
     * queue and nothing in flight.
     */
    private Runnable noNetRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressMsgThread != null) {
                progressMsgThread.checkHasInProgress();
            }
        }
    };

    /**
     * Called when the network is known to be present, since there is then no need to wait for the
     * no-network delay.
     */
    private void cancelNoNet() {
        if (timer == null) {
            return;
        }

        timer.cancelNoNet();
    }

    /**
     * Background thread that blocks on sendThreadIdleSemaphore, and on each wake finds at most one
     * PROGRESS message across all logged-in accounts to queue again. Messages found in the store
     * that are already settled, need no broker or have timed out are fixed up on the way.
     */
    private class InProgressMsgThread extends Thread {

        /**
         * Cleared while a scan runs so wake-ups during the scan release no permit; set again once
         * the scan ends.
         */
        private boolean canReleaseSemaphore = true;

        /**
         * Per account, the latest message resent by this thread that succeeded; it becomes the
         * conversation's last message once that account has no PROGRESS messages left.
         */
        private Map<String, EMMessage> lastMsgMap = new HashMap<>();

        /**
         * Drops any permits already released, without blocking, so they do not start another scan
         * right after this message is queued.
         */
        private void acquireSendThreadIdleSemaphoreIfHave() {
            try {
                int availablePermits = sendThreadIdleSemaphore.availablePermits();
                if (availablePermits > 0) {
                    sendThreadIdleSemaphore.acquire(availablePermits);
                }
            } catch (Exception e) {

            }
        }

        /**
         * A newer success for the same account replaces the older entry.
         */
        public void addLastMsg(EMMessage message) {
            lastMsgMap.put(message.getImId(), message);
        }
        /**
         * Takes all available permits, or blocks for one when none are available, so several
         * wake-ups made before a scan collapse into a single scan.
         */
        private void acquireSendThreadIdleSemaphore() {
            try {
                int availablePermits = sendThreadIdleSemaphore.availablePermits();
                if (availablePermits <= 0) {
                    availablePermits = 1;
                }
                sendThreadIdleSemaphore.acquire(availablePermits);
            } catch (Exception e) {
            }
        }

        /**
         * Releases at most one permit, and only when nothing is queued or in flight and no scan is
         * running; the check is repeated under the lock so two threads passing the first check
         * cannot both release.
         */
        private void releaseSendThreadIdleSemaphore() {
            if (canReleaseSemaphore && sendMsgQueue.isEmpty() && hasNoneInSending() && sendThreadIdleSemaphore.availablePermits() == 0) {
                synchronized (this) {
                    if (sendThreadIdleSemaphore.availablePermits() == 0) {
                        sendThreadIdleSemaphore.release();
                    }
                }
            }
        }

        /**
         * Starts with no permits, so the loop waits for the first wake-up.
         */
        private Semaphore sendThreadIdleSemaphore = new Semaphore(0);

        /**
         * Only wakes the thread; whether it scans still depends on the conditions in
         * releaseSendThreadIdleSemaphore.
         */
        private void checkHasInProgress() {
            if (progressMsgThread != null) {
                progressMsgThread.releaseSendThreadIdleSemaphore();
            }
        }

        @Override
        public void run() {
            // Sets the outer cached network flag from the live state once at start, before any
            // callback may have set it.
            hasNet = hasNet();
            while (true) {
                // Blocks here between scans; only releaseSendThreadIdleSemaphore gives permits.
                acquireSendThreadIdleSemaphore();
                canReleaseSemaphore = false;
                // One QueueInfo is reused for every probe; isRetryMsg tells sendSuccess to record
                // the result in lastMsgMap instead of updating the conversation.
                QueueInfo queueInfo = new QueueInfo();
                queueInfo.isRetryMsg = true;
                Collection<ConnectionInfo> connectInfos = chatConfig.getAllConnectionInfo();
                boolean isFind = false;
                for (ConnectionInfo connectInfo : connectInfos) {
                    // Accounts that logged out are skipped, so their PROGRESS messages stay
                    // untouched until they log in again.
                    if (connectInfo.isUserLogout()) {
                        continue;
                    }

                    // Repeats for one account while probes settle messages without returning one
                    // to send: a message back means queue it and stop, while canSend false means
                    // this account has nothing more.
                    while (true) {
                        queueInfo.canSend = true;
                        queueInfo.message = null;
                        queueInfo.conversation = null;
                        getInProgressLastMsgInfo(connectInfo.getImId(), queueInfo);
                        if (queueInfo.message != null) {
                            // A message already queued or in flight is not queued twice, but still
                            // ends the scan.
                            if (!isInSending(queueInfo.message)) {
                                sendInProgressMessage(queueInfo);
                            }
                            isFind = true;
                            break;
                        } else {
                            if (!queueInfo.canSend) {
                                break;
                            }
                        }
                    }

                    // At most one message is queued per scan; the next scan is started when that
                    // send releases the semaphore.
                    if (isFind) {
                        break;
                    }
                }
                canReleaseSemaphore = true;
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + " : method: run  msg  ! connectInfos size = " + connectInfos.size());
                }
            }
        }

        /**
         * Reads one PROGRESS message for the account and decides its fate. It fills queueInfo with
         * a message to send, clears canSend when the account has nothing to send, or leaves both
         * alone after settling a message so the caller probes again.
         */
        private void getInProgressLastMsgInfo(String imId, QueueInfo queueInfo) {
            if (LogUtil.isDebug()) {
                LogUtil.showLog(CLASSNAME + " : method : getInProgressLastMsgInfo  imId = " + imId);
            }
            // Asks the store for a single PROGRESS message; the next probe sees the following one
            // once this one's stored status has changed.
            List<EMMessage> proMessages = lpimdbStore.getProgressMessages(imId, 1);
            if (proMessages.isEmpty()) {
                queueInfo.canSend = false;
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + " : method : getInProgressLastMsgInfo, has no progress status message !");
                }

                // The account is done, so its latest resent success is applied, but only when it
                // is not older than the conversation's current last message. Example: last message
                // id 40 and resent id 42 make 42 the last and fire a change callback.
                EMMessage last = lastMsgMap.remove(imId);
                if (last != null) {
                    EMConversation conversation = findConversation(last);
                    if (conversation != null && (conversation.getLastMessage() == null || conversation.getLastMessage().getMsgId() <= last.getMsgId())) {

                        conversation.setLastMessage(last);
                        lpimdbStore.updateConversation(imId, conversation);

                        List<EMConversation> chanageSet = new ArrayList<>();
                        chanageSet.add(conversation);
                        Callbacks.callbackConversationChange(imId, chanageSet);
                    }
                }
                return;
            }

            EMMessage message = proMessages.get(0);
            EMConversation conversation = findConversation(message);
            // Without a local conversation nothing can be updated, so this account is abandoned
            // for this scan.
            if (conversation == null) {
                queueInfo.canSend = false;
                return;
            }

            // The cached copy wins because its status may already have moved on from the stored
            // PROGRESS value.
            EMMessage cacheMsg = conversation.getMsgCache().get(message.getMsgId());
            if (cacheMsg != null) {
                message = cacheMsg;
            }

            // The cached copy already finished, so the store is brought in line and the
            // conversation's last message moved forward when this message is not older.
            if (message.getMsgStatus() != EMMessage.Status.PROGRESS) {
                long msgId = message.getMsgId();
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + " : method : getInProgressLastMsgInfo  msgId = " + msgId + " ===  message status  is not progress !");
                }
                if (conversation.getLastMessage() == null || conversation.getLastMessage().getMsgId() <= message.getMsgId()) {
                    conversation.setLastMessage(message);
                    lpimdbStore.updateInProgressMsg(imId, message, conversation);
                } else {
                    lpimdbStore.updateInProgressMsg(imId, message, null);
                }
            } else {
                // Stored messages that never go to the server are settled as SUCCESS here instead
                // of being queued.
                if (!sendToBroker(message)) {
                    //消息不需要发送到服务端，直接标记为发送成功
                    message.setMsgStatus(EMMessage.Status.SUCCESS);
                    conversation.getMsgCache().add(message);
                    if (conversation.getLastMessage() != null && conversation.getLastMessage().getMsgId() < message.getMsgId()) {
                        lpimdbStore.updateInProgressMsg(imId, message, null);
                    } else {
                        conversation.setLastMessage(message);
                        lpimdbStore.updateInProgressMsg(imId, message, conversation);
                    }
                } else if (isMessageFailed(message)) {//消息已超时，置为发送失败状态
                    // The retry window has passed: the message becomes FAILED, the store is
                    // updated, and listeners get code 32000.
                    message.setMsgStatus(EMMessage.Status.FAILED);
                    conversation.getMsgCache().add(message);
                    List<EMConversation> temp = new ArrayList<>();
                    if (conversation.getLastMessage() != null && conversation.getLastMessage().getMsgId() < message.getMsgId()) {
                        lpimdbStore.updateInProgressMsg(imId, message, null);
                    } else {
                        conversation.setLastMessage(message);
                        EMConversation _lastConversation = getCacheConversation(imId, message.getToImId());
                        if (_lastConversation != null) {
                            temp.add(conversation);
                            Callbacks.callbackConversationChange(imId, temp);
                        }
                        lpimdbStore.updateInProgressMsg(imId, message, conversation);
                    }
                    // Listeners are told through callMessageListener, that is on the main thread.
                    callMessageListener(message, new LPEMException(32000, "发送消息超时"));
                } else {
                    // Still within its window and in PROGRESS: handed back for sending, using the
                    // cached instance when there is one.
                    queueInfo.message = message;
                    queueInfo.conversation = conversation;
                }
            }
        }

        /**
         * Looks up the conversation between the message's account and its peer through
         * getLocalConversation.
         */
        private EMConversation findConversation(EMMessage message) {
            String imId = message.getImId();
            String toImId = message.getToImId();
            return getLocalConversation(imId, toImId);
        }

        /**
         * Permits released just before this are dropped so they do not start a redundant scan,
         * then the message goes through the normal duplicate check and queueing.
         */
        private void sendInProgressMessage(final QueueInfo queueInfo) {
            acquireSendThreadIdleSemaphoreIfHave();
            enqueueMessage(queueInfo);
            if (LogUtil.isDebug()) {
                LogUtil.showLog(CLASSNAME + " : method: sendInProgressMessage  msg  ! msgId = " + queueInfo.message.getMsgId());
            }
        }

        /**
         * Does not queue anything itself: it arms the 20-second wake-up, and the next scan finds
         * the message still in PROGRESS and queues it again.
         */
        private void canResend(EMMessage message) {
            delayRunnable();
            if (LogUtil.isDebug()) {
                LogUtil.showLog(CLASSNAME + " : method: canResend  msg  ! msgId = " + message.getMsgId());
            }
        }

        /**
         * A message counts as failed when the account has no positive retry window, or when its
         * age exceeds that window. Example: with a 30000 ms window, a message sent 31000 ms ago is
         * failed and one sent 29000 ms ago is retried.
         */
        private boolean isMessageFailed(EMMessage message) {
            long currentTime = System.currentTimeMillis();
            long retryTime = chatConfig.getRetryTime(message.getImId());
            if (LogUtil.isDebug()) {
                LogUtil.showLog(CLASSNAME + " : method:  isMessageFailed  ! msgId = " + message.getMsgId() + "  === currentTime = " + currentTime + "  , msgTime = " + message.getMsgTime() + " ,retryTime = " + retryTime);
            }
            return retryTime <= 0 || (currentTime - message.getMsgTime()) > retryTime;
        }
    }

}
