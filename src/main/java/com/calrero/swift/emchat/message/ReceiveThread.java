/*
 * Turns raw MQTT payloads into stored messages, local state changes and listener callbacks.
 * onReceiveMsg parses each payload on a background task and routes it by channel. IM actions go
 * through receiveIM, socket actions through receiveSocket, and anything else is queued as a custom
 * message. Many IM actions are applied at once through the dispatcher or service. New chat
 * messages, commands and custom messages go onto receiveMsgQueue, and run() drains that queue on
 * this thread and turns each item into callbacks. saveAndInQueue, doCover and dispatchReceive wrap
 * their shared-state work in Helper's semaphore calls and release them in finally blocks.
 */
package com.calrero.swift.emchat.message;

import android.text.TextUtils;

import com.calrero.mqtt.message.LPMqttMessage;
import com.calrero.swift.emchat.db.LPIMDBStore;
import com.calrero.swift.emchat.exception.LPEMHttpException;
import com.calrero.swift.emchat.request.MessageModel;
import com.calrero.swift.emchat.request.ModelCallback;
import com.calrero.swift.emchat.urls.BasicConfig;
import com.calrero.swift.emchat.urls.ExtraConfig;
import com.calrero.swift.emchat.urls.TopConverConfig;
import com.calrero.swift.emchat.utils.AegisLogUtils;
import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.StringUtils;
import com.calrero.swift.emchat.utils.config.ChatConfig;
import com.calrero.swift.emchat.utils.config.ConnectionInfo;
import com.calrero.swift.emchat.utils.config.SocketInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Many background tasks started by onReceiveMsg feed the queue, and run() is its only consumer, so
 * queued items reach listeners in queue order.
 */
class ReceiveThread extends MsgThread {

    /**
     * The queue is unbounded, so add never blocks. dispatchReceive tells an entry apart by whether
     * its message is set: conversation plus message, a CMD message alone, or a raw Message.
     */
    private LinkedBlockingQueue<QueueInfo> receiveMsgQueue = new LinkedBlockingQueue<>();

    public ReceiveThread(Dispatcher dispatcher, LPIMDBStore lpimdbStore, ChatConfig chatConfig) {
        super(dispatcher, lpimdbStore, chatConfig);
    }

    /**
     * Returns at once and does the parsing on a background task. The payload bytes are decoded
     * with the platform default charset. Any exception, such as a payload that is not a JSON
     * object, is only logged, and the payload is dropped.
     */
    public void onReceiveMsg(final String clientHandle, final LPMqttMessage message) {
        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                String body = new String(message.getPayload());
                LogUtil.showLog("onReceiveMsg  : " + body);
                try {
                    JSONObject jb = new JSONObject(body);
                    Message msg = new Message();
                    // The opt* getters do not throw on missing keys, so a payload with only some
                    // fields still builds a Message.
                    String action = jb.optString(MsgConstants.ACTION);
                    String channel = jb.optString(MsgConstants.CHANNEL);
                    String token = jb.optString(MsgConstants.TOKEN);
                    JSONObject data = jb.optJSONObject(MsgConstants.DATA);
                    JSONObject baseinfo = jb.optJSONObject(MsgConstants.BASE_INFO);
                    msg.setChannel(channel);
                    msg.setAction(action);
                    msg.setBaseInfo(baseinfo);
                    msg.setData(data);
                    msg.setToken(token);

                    AegisLogUtils.getInstance().sendReceiveLog(clientHandle, channel, action, token);

                    // A blank or missing channel counts as IM, so IM payloads need not name one.
                    // Unknown channels go to doReceiveCustom.
                    if (StringUtils.isBlank(channel) || MsgConstants.CHANNEL_IM.equals(channel))
                        receiveIM(clientHandle, msg);
                    else if (MsgConstants.CHANNEL_SOCKET.equals(channel)) receiveSocket(clientHandle, msg);
                    else doReceiveCustom(msg);

                } catch (Exception e) {
                    LogUtil.showLog("saveReceive from server failed! ", e);
                }

            }
        });
    }

    /**
     * Dispatches on the action, and the first matching branch wins. For clear-chat, read-all, top
     * and delete-contact, a missing or disabled config drops the message instead of falling
     * through to the custom handler. Actions matching no branch are queued as custom messages.
     */
    private void receiveIM(String clientHandle, Message msg) {

        if (msg == null) return;

        String imId = msg.getImId();
        String action = msg.getAction();

        AegisLogUtils.getInstance().sendReceiveIMLog(imId, msg.getToImId(), clientHandle, action, String.valueOf(msg.getMsgId()));

        if (MsgConstants.CMD.equals(msg.getAction())) doReceiveCmd(imId, msg);
        else if (MsgConstants.RECEIVE.equals(action)) saveAndInQueue(imId, msg);
        else if (MsgConstants.EXITED.equals(action)) doExit(clientHandle);
        else if (MsgConstants.READED.equals(action))
            doRead(imId, msg.getToImId(), msg.getMaxMessageId(), false);
        else if (MsgConstants.OPPOSITE_READED.equals(action))
            doRead(imId, msg.getToImId(), msg.getMaxMessageId(), true);
        else if (MsgConstants.SIGNED.equals(action)) doSign(imId, msg.getToImId(), msg.getMsgId());
        else if (MsgConstants.CONFIGCHNAGE.equals(action)) doConfigChange(clientHandle);
        else if (MsgConstants.RECONNECT.equals(action)) doReconnect(clientHandle);
        else if (MsgConstants.CLEARCHAT.equals(action)) {
            // Clearing is honored only when the account's BasicConfig exists and enables it. The
            // message time is passed along.
            BasicConfig basicConfig = chatConfig.getBasicConfig(imId);
            if (basicConfig != null && basicConfig.brokerClearMsgInConversationEnable()) {
                doClearChat(imId, msg.getToImId(), msg.getTime());
            }
        } else if (MsgConstants.REVOKE.equals(msg.getAction())) doRevoke(imId, msg.getToImId(), msg.getMsgId());
        else if (MsgConstants.COVER.equals(msg.getAction())) doCover(imId, msg);
        else if (MsgConstants.READALL.equals(action)) {
            // Read-all needs an ExtraConfig with a non-null all-read URL.
            ExtraConfig extraConfig = chatConfig.getExtraConfig(imId);
            if (extraConfig != null && extraConfig.getAllMsgReadUrl() != null){
                doReadAll(imId);
            }
        } else if (MsgConstants.ADDTOP.equals(action)) {
            // msg.getTime() is passed as the third argument of addTopConversation.
            TopConverConfig topConverConfig = chatConfig.getTopConverConfig(imId);
            if (topConverConfig != null && topConverConfig.getAddTopConversationUrl() != null) {
                addTopConversation(imId, msg.getToImId(), msg.getTime());
            }
        } else if (MsgConstants.DELTOP.equals(action)) {
            TopConverConfig topConverConfig = chatConfig.getTopConverConfig(imId);
            if (topConverConfig != null && topConverConfig.getDeleteTopConversationUrl() != null) {
                deleteTopConversation(imId, msg.getToImId());
            }
        } else if (MsgConstants.DELCONTCAT.equals(action)) {
            BasicConfig basicConfig = chatConfig.getBasicConfig(imId);
            if (basicConfig != null && basicConfig.brokerDeleteContactEnable()) {
                deleteConversation(imId, msg.getToImId());
            }
        } else if ("addgroupmember".equals(action)) {
            // Group member changes are matched on literal action strings, not MsgConstants.
            processTCPMessageAddGroupMember(imId, msg);
        } else if ("removegroupmember".equals(action)) {
            processTCPMessageQuitGroupMember(imId, msg);
        } else {
            doReceiveCustom(msg);
        }
    }

    /**
     * Collects the non-empty entries of the groupMemberImIds data array in order and reports them
     * for the group named by the message's toImId. Example: ["a","","b"] yields [a, b]. When the
     * array is absent, members stays null, so the callback receives null rather than an empty
     * list.
     */
    private final void processTCPMessageAddGroupMember(String imId, Message msg) {
        final String groupId = msg.getToImId();
        JSONArray jsonArray = msg.getDataArrayForKey("groupMemberImIds");
        ArrayList<String> members = null;
        if (jsonArray != null) {
            final int length = jsonArray.length();
            members = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                final String value = jsonArray.optString(i);
                if (!TextUtils.isEmpty(value)) {
                    members.add(value);
                }
            }
        }
        Callbacks.callbackAddGroupMembers(imId, groupId, members);
        LogUtil.showLog("GROUP_TALK >> 新收到群成员添加通知：imid: ", imId, ", groupId: ", groupId, ", memberList: ", members);
    }

    /**
     * Mirrors the add handler with the quitImIds array. A missing array again reports null, and an
     * array of only empty strings reports an empty list.
     */
    private final void processTCPMessageQuitGroupMember(String imId, Message msg) {
        final String groupId = msg.getToImId();
        JSONArray jsonArray = msg.getDataArrayForKey("quitImIds");
        ArrayList<String> quitList = null;
        if (jsonArray != null) {
            final int length = jsonArray.length();
            quitList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                final String value = jsonArray.optString(i);
                if (!TextUtils.isEmpty(value)) {
                    quitList.add(value);
                }
            }
        }
        Callbacks.callbackDeleteGroupMembers(imId, groupId, quitList);
        LogUtil.showLog("GROUP_TALK >> 新收到群成员退出通知：imid: ", imId, ", groupId: ", groupId, ", quitList: ", quitList);
    }

    /**
     * Socket-channel payloads can only trigger exit, config change or reconnect. Any other action
     * is dropped with no callback, unlike on the IM channel.
     */
    private void receiveSocket(String clientHandle, Message msg) {
        String action = msg.getAction();
        if (MsgConstants.EXITED.equals(action)) doExit(clientHandle);
        else if (MsgConstants.CONFIGCHNAGE.equals(action)) doConfigChange(clientHandle);
        else if (MsgConstants.RECONNECT.equals(action)) doReconnect(clientHandle);
    }

    /**
     * Parses the data into an EMMessage, attaches base info and runs the account filter, which can
     * drop the message by returning null. The message is skipped when its id is already stored, so
     * a redelivered message is neither saved nor reported twice.
     */
    private void saveAndInQueue(String imid, Message msg) {
        if (msg == null) return;

        AegisLogUtils.getInstance().sendHandleReceiveIMLog(imid, "saveAndInQueue", "start", String.valueOf(msg.getMsgId()));

        try {
            // Every early return and exception after this point still reaches releaseSemaphore in
            // the finally block.
            Helper.acquireSemaphore();
            JSONObject data = msg.getData();
            EMMessage emmsg = Utils.jsonToMsg(imid, data, true);
            if (emmsg == null) return;
            emmsg.setBaseInfo(msg.getBaseInfo()); // 附加基础信息
            if (chatConfig.getFilter(imid) != null)
                emmsg = chatConfig.getFilter(imid).filterMessage(emmsg);
            if (emmsg == null) return;
            if (lpimdbStore.queryMessage(imid, emmsg.getMsgId()) == null) {
                lpimdbStore.setMaxMsgId(emmsg.getMsgId());
                // The conversation is reported as changed only when it was already cached and
                // formal. A conversation loaded from the database, a newly created one, or a
                // cached non-formal one is reported as added.
                boolean isAddConversation = true;
                EMConversation emConversation = getCacheConversation(imid, emmsg.getToImId());
                if (emConversation != null && Utils.isFormalConversation(emConversation))
                    isAddConversation = false;
                // Lookup order is cache, then database, then a new non-quiet conversation.
                if (emConversation == null) {
                    emConversation = getDBConversation(imid, emmsg.getToImId());
                }
                if (emConversation == null) {
                    emConversation = new EMConversation();
                    emConversation.setToImId(emmsg.getToImId());
                    emConversation.setImId(imid);
                    emConversation.setQuiet(false);
                }
                // A conversation becomes FORMAL on any new message, even if it was in another
                // status before.
                emConversation.setStatus(EMConversation.Status.FORMAL);
                if (Utils.isCanSaveConversationLast(emmsg, emConversation))
                    emConversation.setLastMessage(emmsg);
                // The chat type is overwritten from each incoming message's data.
                emConversation.setChatType(ChatType.toEnum(data.optString(MsgConstants.CHATTYPE)));
                // Runs before queuing so the read status and unread counts are settled when
                // listeners see the item.
                reSetResultStatus(imid, emConversation, emmsg);
                emConversation.getMsgCache().add(emmsg);
                // The item is queued first and saved in finally, so the save runs even if building
                // or queuing the QueueInfo throws.
                try {
                    QueueInfo queueInfo = new QueueInfo(emConversation, emmsg, isAddConversation);
                    receiveMsgQueue.add(queueInfo);
                } finally {
                    lpimdbStore.saveReceive(imid, emConversation, emmsg);
                }

                AegisLogUtils.getInstance().sendHandleReceiveIMLog(imid, "saveAndInQueue", "end", String.valueOf(msg.getMsgId()));
            } else
                LogUtil.showLog("saveAndInQueue method :msg already exist! msgId = " + emmsg.getMsgId());
        } catch (Exception e) {
            // If the exception came before the add, the message is neither queued nor saved, and
            // only an error event is logged.
            LogUtil.showLog("saveAndInQueue method  error! ", e);
            AegisLogUtils.getInstance().sendHandleReceiveIMLog(imid, "saveAndInQueue", "error", String.valueOf(msg.getMsgId()));
        } finally {
            Helper.releaseSemaphore();
        }
    }

    /**
     * An incoming message in an open conversation is marked READED locally. When the account has a
     * client id, the read is also reported to the server, and all three callbacks ignore the
     * outcome. Separately, and for any direction, Utils.unreadCountAdd decides whether the
     * conversation count and the account total each rise by one.
     */
    private void reSetResultStatus(String imId, EMConversation emConversation, EMMessage emmsg) {
        if (emmsg.getDirection() == EMMessage.Direct.RECEIVE) {
            if (emConversation.isOpen()) {
                emmsg.setMsgResultStatus(EMMessage.ResultStatus.READED);
                ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
                if (connectionInfo != null && !StringUtils.isBlank(connectionInfo.getImClientId())) {
                    MessageModel.getInstance().readConversion(connectionInfo.getImClientId(), imId, emmsg.getToImId(), new ModelCallback<BaseResult>() {
                        @Override
                        public void failed(LPEMHttpException e) {
                        }

                        @Override
                        public void success(BaseResult baseResult) {
                        }

                        @Override
                        public void onBizFailed(String code, String msg) {

                        }
                    });
                }
            }
        }

        if (Utils.unreadCountAdd(emmsg)) {
            emConversation.setUnreadCount(emConversation.getUnreadCount() + 1);
            chatConfig.setAllUnreadCount(emmsg.getImId(), chatConfig.getAllUnreadCount(emmsg.getImId()) + 1);
        }
    }

    /**
     * Blocks in take until an item arrives. To stop, isRunning must be false and take must wake by
     * an interrupt or a new item; the queue is then cleared and pending items are discarded. An
     * interrupt while still running just loops again, and a failed dispatch is logged without
     * ending the loop.
     */
    @Override
    public void run() {

        while (isRunning) {
            QueueInfo queueInfo = null;
            try {
                queueInfo = receiveMsgQueue.take();
                if (!isRunning) {
                    receiveMsgQueue.clear();
                    return;
                }
            } catch (InterruptedException e) {
                if (!isRunning) {
                    receiveMsgQueue.clear();
                    return;
                }
            }

            if (queueInfo != null) {
                try {
                    dispatchReceive(queueInfo);
                } catch (Exception e) {
                    LogUtil.showLog("dispatchReceive queue item failed! ", e);
                }
            }

        }

        receiveMsgQueue.clear();
    }

    /**
     * For message items, file download is requested first. Non-CMD items then signal an
     * unread-count change and cache their conversation. After that the conversation is reported as
     * added or changed, then the message is reported. Raw Message items go to callbackMsg.
     */
    private void dispatchReceive(QueueInfo queueInfo) {
        EMMessage emmsg = queueInfo.message;
        if (emmsg != null) {
            dispatcher.downLoadFile(emmsg, true, null);
            try {
                // CMD items skip the semaphore, the unread notice and the cache. The release in
                // finally checks the same type, so acquire and release stay paired.
                if (emmsg.getMsgType() != EMMessage.Type.CMD) {
                    Helper.acquireSemaphore();
                    Callbacks.callbackUnReadCountChange(emmsg.getImId());
                    if (queueInfo.conversation != null)
                        chatConfig.getConversationCache(emmsg.getImId()).add(queueInfo.conversation);
                }
            } catch (Exception e) {
                LogUtil.showLog("dispatchReceive from server failed! \n" + e.getMessage());
            } finally {
                if (emmsg.getMsgType() != EMMessage.Type.CMD)
                    Helper.releaseSemaphore();
            }

            if (queueInfo.conversation != null)
                callbackConversation(queueInfo.conversation, queueInfo.isAddConversation);
            if (queueInfo.message != null) callbackIMMsg(queueInfo.message);
        } else if (queueInfo.msg != null) callbackMsg(queueInfo.msg);
    }

    /**
     * When the handle matches a known socket, every connected account is told to disconnect for
     * another login, not only the account on that socket. With no service or no matching socket
     * nothing happens, and k matching sockets schedule the disconnect k times per account.
     */
    private void doExit(String clientHandle) {

        if (service == null) return;

        Collection<SocketInfo> socketInfoCollection = chatConfig.getAllSocketInfo();
        Collection<ConnectionInfo> connectionInfoCollection = chatConfig.getAllConnectionInfo();

        for (final SocketInfo socketInfo : socketInfoCollection) {
            if (clientHandle != null && clientHandle.equals(socketInfo.getClientHandle())) {
                for (final ConnectionInfo connectionInfo : connectionInfoCollection) {
                    Helper.runInMain(new Runnable() {
                        @Override
                        public void run() {
                            // service is checked again because the main-thread task runs later and
                            // the field may have changed by then.
                            if (service != null)
                                service.disconnectOtherLogin(connectionInfo.getImId());
                        }
                    });
                }
            }
        }
    }

    /**
     * OPPOSITE_READED arrives with isOpposite true and marks the sent side as read. READED marks
     * the received side as read. msgId comes from the message's max message id.
     */
    private void doRead(String imId, String receiverId, long msgId, boolean isOpposite) {
        if (isOpposite) {
            dispatcher.actionMarkSendConversationAsRead(imId, receiverId, msgId);
        } else {
            dispatcher.actionMarkReceiveConversationAsRead(imId, receiverId, msgId);
        }
    }

    private void doSign(String imId, String receiverId, long msgId) {
        AegisLogUtils.getInstance().sendHandleReceiveIMLog(imId, "doSign", "start", String.valueOf(msgId));
        dispatcher.markSigned(imId, receiverId, msgId);
        AegisLogUtils.getInstance().sendHandleReceiveIMLog(imId, "doSign", "end", String.valueOf(msgId));
    }

    /**
     * Matches sockets the same way as doExit. Each account is disconnected and then connected
     * again on the main thread, in that order.
     */
    private void doReconnect(String clientHandle) {
        if (service == null) return;

        Collection<SocketInfo> socketInfoCollection = chatConfig.getAllSocketInfo();
        Collection<ConnectionInfo> connectionInfoCollection = chatConfig.getAllConnectionInfo();

        for (final SocketInfo socketInfo : socketInfoCollection) {
            if (clientHandle != null && clientHandle.equals(socketInfo.getClientHandle())) {
                for (final ConnectionInfo connectionInfo : connectionInfoCollection) {
                    Helper.runInMain(new Runnable() {
                        @Override
                        public void run() {
                            if (service != null) {
                                service.disConnectNone(connectionInfo.getImId());
                                service.connect(connectionInfo.getImId());
                            }

                        }
                    });
                }
            }
        }
    }

    private void doConfigChange(String clientHandle) {
        // A config change is handled as a full reconnect.
        doReconnect(clientHandle);
    }

    /**
     * The command is only queued, never stored. With no connection info it is dropped after the
     * start event, and no end event is sent.
     */
    private void doReceiveCmd(String imid, Message msg) {

        AegisLogUtils.getInstance().sendHandleReceiveIMLog(imid, "doReceiveCmd", "start", String.valueOf(msg.getMsgId()));

        if (chatConfig.getConnectionInfo(imid) == null) return;
        EMMessage emmsg = new EMMessage(EMMessage.Type.CMD);
        emmsg.setImId(imid);
        Utils.jsonToCDM(emmsg, msg.getData());
        QueueInfo queueInfo = new QueueInfo(emmsg);
        receiveMsgQueue.add(queueInfo);

        AegisLogUtils.getInstance().sendHandleReceiveIMLog(imid, "doReceiveCmd", "end", String.valueOf(msg.getMsgId()));
    }

    private void doReceiveCustom(Message msg) {
        // The Message is queued unchanged and later delivered through callbackMsg.
        QueueInfo queueInfo = new QueueInfo(msg);
        receiveMsgQueue.add(queueInfo);
    }

    private void doClearChat(String imId, String receiverId, long time) {
        dispatcher.deleteAllLocalMsgFromConversation(imId, receiverId, time);
    }

    private void doRevoke(String imId, String receiverId, long msgId) {
        dispatcher.revokeMessage(imId, receiverId, msgId);
    }

    /**
     * Uses the same parse, base-info and filter steps as saveAndInQueue, but only replaces a
     * message whose id is already stored. Unknown ids are ignored, and nothing is queued or saved
     * here.
     */
    private void doCover(String imId, Message msg) {
        try {
            Helper.acquireSemaphore();
            JSONObject data = msg.getData();
            EMMessage emmsg = Utils.jsonToMsg(imId, data, true);
            if (emmsg == null) return;
            emmsg.setBaseInfo(msg.getBaseInfo()); // 附加基础信息
            if (chatConfig.getFilter(imId) != null)
                emmsg = chatConfig.getFilter(imId).filterMessage(emmsg);
            if (emmsg == null) return;
            if (lpimdbStore.queryMessage(imId, emmsg.getMsgId()) != null) {
                dispatcher.coverMessage(emmsg);
            }
        } catch (Exception e) {
            LogUtil.showLog("doCover method  error! ", e);
        } finally {
            Helper.releaseSemaphore();
        }
    }

    private void doReadAll(String imId){
        dispatcher.markAllLocalMsgAsRead(imId);
    }

    private void addTopConversation(String ImId, String toImId, long isTop) {
        dispatcher.addTopConversation(ImId, toImId, isTop);
    }

    private void deleteTopConversation(String ImId, String toImId) {
        dispatcher.deleteTopConversation(ImId, toImId);
    }

    private void deleteConversation(String ImId, String toImId) {
        dispatcher.deleteConversationFromLocal(ImId, toImId, true);
    }

    private void callbackMsg(Message msg) {
        Callbacks.callbackMsg(msg);
    }

    private void callbackConversation(EMConversation conversation, boolean isAdd) {
        // The listener API takes a list, so the single conversation is wrapped in one.
        List<EMConversation> conversations = new ArrayList<>();
        conversations.add(conversation);

        if (isAdd) Callbacks.callbackConversationAdd(conversation.getImId(), conversations);
        else Callbacks.callbackConversationChange(conversation.getImId(), conversations);
    }

    private void callbackIMMsg(EMMessage emmsg) {
        Callbacks.callbackIMMsg(emmsg);
    }

}
