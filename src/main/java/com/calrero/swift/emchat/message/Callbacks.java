/*
 * Static relay that delivers chat events to listeners registered in a shared ChatConfig:
 * unread-count changes, message changes, revocations, payload covers, conversation add, change and
 * delete, offline and live message arrival, deletions, group membership changes and
 * unread-conversation notices. init stores the single instance whose config every callback reads,
 * so it must run before any callback fires. Most methods guard against null or empty input and
 * then wrap the listener loop in a Runnable handed to Helper.runInMain. Listener sets are fetched
 * when that Runnable runs, not when the event is raised. callbackOfflineState instead calls its
 * listeners on the caller's thread.
 */
package com.calrero.swift.emchat.message;

import com.calrero.swift.emchat.listener.LPEMConnectListener;
import com.calrero.swift.emchat.listener.LPEMConversationListener;
import com.calrero.swift.emchat.listener.LPEMCoverPayloadListener;
import com.calrero.swift.emchat.listener.LPEMGroupListener;
import com.calrero.swift.emchat.listener.LPEMMessageChangeListener;
import com.calrero.swift.emchat.listener.LPEMMessageUnReadCountChangeListener;
import com.calrero.swift.emchat.listener.LPEMNotificationListener;
import com.calrero.swift.emchat.listener.LPEMRevokeMessageListener;
import com.calrero.swift.emchat.listener.LPOnMessageDeleteListener;
import com.calrero.swift.emchat.listener.LPReceiveEMMessageListener;
import com.calrero.swift.emchat.listener.LPReceiveMessageListener;
import com.calrero.swift.emchat.status.LPEMOfflineMsgState;
import com.calrero.swift.emchat.utils.config.ChatConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class Callbacks {

    /**
     * Set only by init. A second init redirects every later callback to the new config, including
     * Runnables already posted but not yet run, because each one reads this field when it
     * executes.
     */
    private static Callbacks callbacks;
    private ChatConfig chatConfig;

    private Callbacks(ChatConfig chatConfig) {
        this.chatConfig = chatConfig;
    }

    static void init(ChatConfig chatConfig) {
        callbacks = new Callbacks(chatConfig);
    }

    /**
     * Each listener receives the total from getAllUnreadCount, which is requested again for every
     * listener inside the loop rather than once.
     */
    static void callbackUnReadCountChange(final String imId) {
        Helper.runInMain(new Runnable() {
            @Override
            public void run() {
                for (LPEMMessageUnReadCountChangeListener listener :
                        callbacks.chatConfig.getUnReadCountChangeListener(imId)) {
                    listener.onAllUnReadCountChange(callbacks.chatConfig.getAllUnreadCount(imId));
                }
            }
        });
    }

    /**
     * 消息改变的回调
     */
    static void callbackMsgChange(final List<EMMessage> messages) {
        // Nothing is posted for a null or empty list. Otherwise each message's own change
        // listener, if it has one, is notified, so no ChatConfig lookup is involved.
        if (messages == null || messages.isEmpty()) {
            return;
        }

        Helper.runInMain(new Runnable() {
            @Override
            public void run() {
                for (EMMessage message : messages) {
                    LPEMMessageChangeListener changeListener = message.getChangeListener();
                    if (changeListener != null) {
                        changeListener.onMessageChange();
                    }
                }
            }
        });
    }

    /**
     * Single-message form of the list variant: the listener attached to the message itself is
     * called, and a null message posts nothing.
     */
    static void callbackMsgChange(final EMMessage message) {
        if (message == null) {
            return;
        }

        Helper.runInMain(new Runnable() {
            @Override
            public void run() {
                LPEMMessageChangeListener changeListener = message.getChangeListener();
                if (changeListener != null) {
                    changeListener.onMessageChange();
                }
            }
        });
    }


    /**
     * Revoke listeners are chosen by the message's own imId, so only listeners registered for the
     * account that owns the message are told.
     */
    static void callbackMsgRevoke(final EMMessage message) {
        if (message == null) {
            return;
        }

        Helper.runInMain(new Runnable() {
            @Override
            public void run() {
                for (LPEMRevokeMessageListener listener :
                        callbacks.chatConfig.getRevokeMessageListener(message.getImId())) {
                    listener.onMessageRevoke(message);
                }
            }
        });
    }

    /**
     * Same routing as revocation, but to cover-payload listeners through onCoverSuccess.
     */
    static void callbackMsgCover(final EMMessage message) {
        if (message == null) {
            return;
        }
        Helper.runInMain(new Runnable() {
            @Override
            public void run() {
                for (LPEMCoverPayloadListener listener : callbacks.chatConfig.getCoverMessageListener(message.getImId())) {
                    listener.onCoverSuccess(message);
                }
            }
        });
    }


    /**
     * Add, change and delete share one shape: a null or empty list is dropped before anything is
     * posted, and each listener for imId gets the whole list in one call.
     */
    static void callbackConversationAdd(final String imId, final List<EMConversation> list) {
        if (list != null && !list.isEmpty()) {
            Helper.runInMain(new Runnable() {
                @Override
                public void run() {
                    for (LPEMConversationListener listener :
                            callbacks.chatConfig.getConversationListener(imId)) {
                        listener.onConversationAdd(imId, list);
                    }
                }
            });
        }

    }

    static void callbackConversationChange(final String imId, final List<EMConversation> list) {
        if (list != null && !list.isEmpty()) {
            Helper.runInMain(new Runnable() {
                @Override
                public void run() {
                    for (LPEMConversationListener listener :
                            callbacks.chatConfig.getConversationListener(imId)) {
                        listener.onConversationChange(imId, list);
                    }
                }
            });
        }
    }

    static void callbackConversationDelete(final String imId, final List<EMConversation> list) {
        if (list != null && !list.isEmpty()) {
            Helper.runInMain(new Runnable() {
                @Override
                public void run() {
                    for (LPEMConversationListener listener :
                            callbacks.chatConfig.getConversationListener(imId)) {
                        listener.onConversationDelete(imId, list);
                    }
                }
            });
        }
    }

    /**
     * Runs synchronously on the calling thread, unlike the other callbacks, so listeners are
     * invoked on whatever thread reports the offline state.
     */
    static void callbackOfflineState(final String imId, final LPEMOfflineMsgState lpemOfflineMsgState) {
        for (LPEMConnectListener listener : callbacks.chatConfig.getConnectListener(imId)) {
            listener.onOfflineMsgStateChange(imId, lpemOfflineMsgState);
        }
    }

    /**
     * Both lists must be non-null because their sizes are read inside the Runnable. Regular
     * messages go to each listener as one batch, while each command message is sent separately to
     * every listener.
     */
    static void callbackOffLineMsgReceive(final String imId, final List<EMMessage> messages, final List<EMMessage> cmdMsg) {
        Helper.runInMain(new Runnable() {
            @Override
            public void run() {
                if (messages.size() > 0) {
                    for (LPReceiveEMMessageListener listener : callbacks.chatConfig.getReceiveEMMessageListener(imId)) {
                        listener.onReceiveOfflineMessage(imId, messages);
                    }
                }
                if (cmdMsg.size() > 0) {
                    // With 2 command messages and 3 listeners this makes 6 onCMDMessageReceive
                    // calls, grouped message by message.
                    for (EMMessage message : cmdMsg) {
                        for (LPReceiveEMMessageListener listener : callbacks.chatConfig.getReceiveEMMessageListener(imId)) {
                            listener.onCMDMessageReceive(imId, message);
                        }
                    }
                }
            }
        });
    }


    /**
     * Routes a live message to the receive listeners for its imId, choosing the command or regular
     * entry point by message type.
     */
    public static void callbackIMMsg(final EMMessage message) {
        if (message == null) {
            return;
        }

        Helper.runInMain(new Runnable() {
            @Override
            public void run() {


                Set<LPReceiveEMMessageListener> receiveEMMessageListener = callbacks.chatConfig.getReceiveEMMessageListener(message.getImId());

                // The type test is done once, so every listener in this pass gets the same entry
                // point.
                boolean b = message.getMsgType() == EMMessage.Type.CMD;

                Iterator<LPReceiveEMMessageListener> iterator = receiveEMMessageListener.iterator();
                while (iterator.hasNext()) {
                    if (b) {
                        iterator.next().onCMDMessageReceive(message.getImId(),message);
                    } else {
                        iterator.next().onMessageReceive(message.getImId(),message);
                    }
                }
            }
        });
    }

    /**
     * 回调MESSAGE
     */
    public static void callbackMsg(final Message message) {
        // Unlike the per-account callbacks, these listeners come from a global list in ChatConfig
        // with no imId filter.
        if (message == null) {
            return;
        }

        Helper.runInMain(new Runnable() {
            @Override
            public void run() {
                for (LPReceiveMessageListener listener : callbacks.chatConfig.getLPMessageListener()) {
                    listener.onReceiveMessage(message);
                }
            }
        });
    }

    public static void callbackDeleteMsg(String imId, String target, long timeStamp) {
    }

    //删除某个时间点前的会话消息记录
    public static void callbackDeleteMsgBeforeTime(final String imId, final String target, final long timeStamp) {
        // Every delete listener for imId gets onDeleteAllMessage with the same target and cutoff
        // timestamp.
        Helper.runInMain(new Runnable() {
            @Override
            public void run() {
                for (LPOnMessageDeleteListener listener : callbacks.chatConfig.getOnMessageDeleteListener(imId)) {
                    listener.onDeleteAllMessage(imId, target, timeStamp);
                }
            }
        });
    }

    /**
     * This and the delete variant pass the caller's member list as given to every group listener
     * registered for imId.
     */
    public static void callbackAddGroupMembers(final String imId, final String groupId, final List<String> allMembers) {
        Helper.runInMain(new Runnable() {
            @Override
            public void run() {
                for (LPEMGroupListener listener : callbacks.chatConfig.getGroupListener(imId)) {
                    listener.onMembersAdd(imId, groupId, allMembers);
                }
            }
        });
    }

    public static void callbackDeleteGroupMembers(final String imId, final String groupId, final List<String> quitMembers) {
        Helper.runInMain(new Runnable() {
            @Override
            public void run() {
                for (LPEMGroupListener listener : callbacks.chatConfig.getGroupListener(imId)) {
                    listener.onMembersDelete(imId, groupId, quitMembers);
                }
            }
        });
    }

    /**
     * The conversation is passed to notification listeners as given, with no null check here.
     */
    public static void callbackQueryLastUnreadConversation(final String imId, final EMConversation conversation) {
        Helper.runInMain(new Runnable() {
            @Override
            public void run() {
                for (LPEMNotificationListener listener : callbacks.chatConfig.getNotificationListeners(imId)) {
                   listener.notifyLastUnreadConversation(conversation);
                }
            }
        });

    }

}
