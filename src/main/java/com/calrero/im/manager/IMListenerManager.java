package com.calrero.im.manager;

import com.calrero.base.manager.BaseManager;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMLog;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.listener.LPEMConnectListener;
import com.calrero.swift.emchat.listener.LPEMConversationListener;
import com.calrero.swift.emchat.listener.LPEMCoverPayloadListener;
import com.calrero.swift.emchat.listener.LPEMMessageFilter;
import com.calrero.swift.emchat.listener.LPEMMessageUnReadCountChangeListener;
import com.calrero.swift.emchat.listener.LPEMNotificationListener;
import com.calrero.swift.emchat.listener.LPEMRevokeMessageListener;
import com.calrero.swift.emchat.listener.LPReceiveEMMessageListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.emchat.status.LPEMOfflineMsgState;
import com.calrero.swift.emchat.status.OffLineReason;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers once with the IM client and fans each callback out to its own lists, so screens
 * subscribe here instead of on the client. The lists are plain ArrayLists walked with for-each,
 * with no locking. A listener that adds or removes a listener of the same kind during dispatch
 * triggers ConcurrentModificationException.
 */
public class IMListenerManager extends BaseManager implements LPEMConnectListener,
        LPEMConversationListener, LPEMCoverPayloadListener, LPEMMessageFilter,
        LPEMMessageUnReadCountChangeListener, LPEMNotificationListener, LPEMRevokeMessageListener,
        LPReceiveEMMessageListener {
    private static IMListenerManager instance = new IMListenerManager();
    /**
     * default null
     */
    private OffLineReason offLineReason;
    private LPEMConnectState imConnectState;
    private List<LPReceiveEMMessageListener> receiveMsgListenerList = new ArrayList<LPReceiveEMMessageListener>();
    private List<LPEMConversationListener> conversationListenerList = new ArrayList<LPEMConversationListener>();
    private List<LPEMMessageUnReadCountChangeListener> unReadCountChangeListenerList = new ArrayList<LPEMMessageUnReadCountChangeListener>();
    private List<LPEMRevokeMessageListener> revokeListenerList = new ArrayList<LPEMRevokeMessageListener>();
    private List<LPEMCoverPayloadListener> payloadCoverListenerList = new ArrayList<LPEMCoverPayloadListener>();
    private List<LPEMNotificationListener> newestConversationListenerList = new ArrayList<LPEMNotificationListener>();

    private IMListenerManager() {
        // 禁止外部实例化
    }

    /**
     * Until this runs, none of the lists below receive anything.
     */
    public void initIMListener() {
        IM.getClient().addLPReceiveMessageListener(this);//消息接收的回调
        IM.getClient().addLPEMConversationListener(this);//会话列表的回调
        IM.getClient().addUnReadCountChangeListener(this);//消息数量变化的回调
        IM.getClient().addLPEMConnectListener(this);//连接状态回调
        IM.getClient().addLPEMMessageFilter(this);//消息过滤
        IM.getClient().addRevokeListener(this);//消息撤回
        IM.getClient().addCoverPayloadMessageListener(this);//消息覆盖成功
        IM.getClient().addNotificationListener(this);//通知消息
    }

    public static IMListenerManager getInstance() {
        return instance;
    }

    /**
     * Every add method skips a listener that is already present by equals(), so each listener is
     * called at most once per event. Every remove method returns quietly when the listener is
     * absent.
     */
    public void addPayloadCoverListener(LPEMCoverPayloadListener listener) {
        if (!payloadCoverListenerList.contains(listener)) {
            payloadCoverListenerList.add(listener);
        }
    }

    public void removePayloadCoverListener(LPEMCoverPayloadListener listener) {
        payloadCoverListenerList.remove(listener);
    }

    public void addRevokeListener(LPEMRevokeMessageListener listener) {
        if (!revokeListenerList.contains(listener)) {
            revokeListenerList.add(listener);
        }
    }

    public void removeRevokeListener(LPEMRevokeMessageListener listener) {
        revokeListenerList.remove(listener);
    }

    public void addReceiveMsgListener(LPReceiveEMMessageListener listener) {
        if (!receiveMsgListenerList.contains(listener)) {
            receiveMsgListenerList.add(listener);
        }
    }

    public void removeReceiveMsgListener(LPReceiveEMMessageListener listener) {
        receiveMsgListenerList.remove(listener);
    }

    public void addConversationListener(LPEMConversationListener listener) {
        if (!conversationListenerList.contains(listener)) {
            conversationListenerList.add(listener);
        }
    }

    public void removeConversationListener(LPEMConversationListener listener) {
        conversationListenerList.remove(listener);
    }

    public void addUnReadCountChangeListener(LPEMMessageUnReadCountChangeListener listener) {
        if (!unReadCountChangeListenerList.contains(listener)) {
            unReadCountChangeListenerList.add(listener);
        }
    }

    public void removeUnReadCountChangeListener(LPEMMessageUnReadCountChangeListener listener) {
        unReadCountChangeListenerList.remove(listener);
    }

    public void addNewestConversationListener(LPEMNotificationListener listener) {
        if (!newestConversationListenerList.contains(listener)) {
            newestConversationListenerList.add(listener);
        }
    }

    public void removeNewestConversationListener(LPEMNotificationListener listener) {
        newestConversationListenerList.remove(listener);
    }

    /**
     * Every message passes through unchanged.
     */
    @Override
    public EMMessage filterMessage(EMMessage message) {
        return message;
    }

    /**
     * 收到普通消息
     *
     * @param imId     当前imid
     * @param emMessage 普通消息
     */
    @Override
    public void onMessageReceive(String imId, EMMessage emMessage) {
        IMLog.i("onMessageReceive：收到普通消息：EMMessage" + emMessage);
        // Null messages and the ext types listed in isNeedFilter are not delivered to receive
        // listeners. Offline batches below go out without this filter.
        if (!isNeedFilter(emMessage)) {
            for (LPReceiveEMMessageListener listener : receiveMsgListenerList) {
                listener.onMessageReceive(imId, emMessage);
            }
        }
    }

    /**
     * 收到批量离线消息
     *
     * @param imId     当前imid
     * @param messages 批量离线消息
     */
    @Override
    public void onReceiveOfflineMessage(String imId, List<EMMessage> messages) {
        IMLog.i("onReceiveOfflineMessage：收到离线消息");
        for (LPReceiveEMMessageListener listener : receiveMsgListenerList) {
            listener.onReceiveOfflineMessage(imId, messages);
        }
    }

    /**
     * CMD消息：收到一条CMD消息
     *
     * @param imId     当前imId
     * @param emMessage EMMessage
     */
    @Override
    public void onCMDMessageReceive(String imId, EMMessage emMessage) {
        // Exceptions from CMD handling, including the debug toast, are caught and printed so they
        // do not propagate back into the IM client callback.
        try {
            IMLog.i("onCMDMessageReceive：收到CMD消息" + emMessage);
            if (IMUtils.isDebug()) {
                LPToast.normal("QA勿紧张～收到CMD消息啦～～～～～～～extType："
                        + IMUtils.getExtType(emMessage) + "  bizType：" + IMUtils
                        .getBizTypeForString(emMessage));
            }
            CMDMsgManager.getInstance().receiveCMDMsg(emMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增会话
     *
     * @param imId          当前imid
     * @param conversations 会话变更
     */
    @Override
    public void onConversationAdd(String imId, List<EMConversation> conversations) {
        IMLog.i("onConversationAdd：新增会话");
        for (LPEMConversationListener listener : conversationListenerList) {
            listener.onConversationAdd(imId, conversations);
        }
    }

    /**
     * 会话变化
     *
     * @param imId          当前imid
     * @param conversations 会话变更
     */
    @Override
    public void onConversationChange(String imId, List<EMConversation> conversations) {
        IMLog.i("onConversationChange：会话发生变化");
        for (LPEMConversationListener listener : conversationListenerList) {
            listener.onConversationChange(imId, conversations);
        }
    }

    /**
     * 删除会话
     *
     * @param imId          当前imid
     * @param conversations 会话变更
     */
    @Override
    public void onConversationDelete(String imId, List<EMConversation> conversations) {
        IMLog.i("onConversationDelete：");
        for (LPEMConversationListener listener : conversationListenerList) {
            listener.onConversationDelete(imId, conversations);
        }
    }

    /**
     * 未读数改变
     *
     * @param count 未读数
     */
    @Override
    public void onAllUnReadCountChange(int count) {
        IMLog.i("onAllUnReadCountChange：未读数发生变化：数目：" + count);
        for (LPEMMessageUnReadCountChangeListener listener : unReadCountChangeListenerList) {
            listener.onAllUnReadCountChange(count);
        }
    }

    // 这些extType的消息不分发给普通消息监听
    private boolean isNeedFilter(EMMessage message) {
        // A null message counts as filtered, so receive listeners never get null from
        // onMessageReceive.
        if (message == null) {
            return true;
        }
        // The list is rebuilt on every call. Adding a value here stops that ext type from reaching
        // receive listeners.
        List<Integer> listInfo = new ArrayList<>();
        listInfo.add(2);
        listInfo.add(3);
        listInfo.add(4);
        listInfo.add(8);
        listInfo.add(10);
        listInfo.add(12);
        listInfo.add(19);
        listInfo.add(23);
        listInfo.add(24);
        return listInfo.contains(IMUtils.getExtType(message));
    }

    /**
     * IM连接状态、退出原因
     *
     * @param imId          当前imid
     * @param connectState  连接状态
     * @param offLineReason 退出原因
     */
    @Override
    public void onConnectStateChange(String imId, LPEMConnectState connectState,
                                     OffLineReason offLineReason) {
        // State is only stored, never forwarded. Both fields stay null until the first callback,
        // so both getters can return null.
        imConnectState = connectState;
        this.offLineReason = offLineReason;
    }

    /**
     * IM被踢的原因
     *
     * @return 退出原因
     */
    public OffLineReason getOffLineReason() {
        return offLineReason;
    }

    /**
     * 获取当前IM连接状态
     *
     * @return 连接状态
     */
    public LPEMConnectState getIMConnectState() {
        return imConnectState;
    }

    @Override
    public void onMessageRevoke(EMMessage emMessage) {
        IMLog.i("onMessageRevoke：emMessage：" + emMessage);
        for (LPEMRevokeMessageListener listener : revokeListenerList) {
            listener.onMessageRevoke(emMessage);
        }
    }

    @Override
    public void onCoverSuccess(EMMessage emMessage) {
        IMLog.i("onCoverSuccess：emMessage：" + emMessage);
        // These two dispatch loops skip null entries. The other loops call each entry directly,
        // and the add methods accept null once.
        if (!ListUtils.isEmpty(payloadCoverListenerList)) {
            for (LPEMCoverPayloadListener listener : payloadCoverListenerList) {
                if (listener != null) {
                    listener.onCoverSuccess(emMessage);
                }
            }
        }
    }

    @Override
    public void notifyLastUnreadConversation(EMConversation conversation) {
        for (LPEMNotificationListener listener : newestConversationListenerList) {
            if (listener != null) {
                listener.notifyLastUnreadConversation(conversation);
            }
        }
    }

    /**
     * Offline-message state changes are received but ignored.
     */
    @Override
    public void onOfflineMsgStateChange(String imId, LPEMOfflineMsgState state) {
    }
}
