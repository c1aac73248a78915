/*
 * Lazily created singleton that receives conversation, message, offline-message and command events
 * from the IM library. It fans each event out to the UI callbacks registered with it and does no
 * processing of its own. It also holds the current user id and the peer id set by chat screens;
 * ensureIMUIConnect uses the user id to report a missing login or start a reconnect. Callback
 * lists are plain ArrayLists with duplicate checks, with no locking around registration or
 * dispatch.
 */
package com.calrero.emchat.wrapper.core;

import android.text.TextUtils;

import com.calrero.emchat.wrapper.util.Logger;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.listener.LPEMConversationListener;
import com.calrero.swift.emchat.listener.LPReceiveEMMessageListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.status.LPEMConnectState;

import java.util.ArrayList;
import java.util.List;

/**
 * IM核心分发事件给该类，由该类分发给对应的UI层的监听，
 * 该类并不执行任何的业务逻辑，只负责分发消息，
 */

public class LPIMUIManager implements LPEMConversationListener, LPReceiveEMMessageListener {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile LPIMUIManager sInstance;
    /**
     * Holds one command callback, not a list. onCMDMessageReceive skips dispatch while it is null.
     */
    private CMDCallback mCMDCallback;
    private LoginStateCallback mLoginStateListener;
    /**
     * Public and mutable. Chat screens set it on resume and clear it to "" on pause.
     */
    public String toImId;

    private LPIMUIManager() {
    }

    public static LPIMUIManager getInstance() {
        if (sInstance == null) {
            synchronized (LPIMUIManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (sInstance == null) {
                    sInstance = new LPIMUIManager();
                }
            }
        }

        return sInstance;
    }



    private List<ImIdChangedCallback> imIdChangedCallbacks = new ArrayList<ImIdChangedCallback>();

    /**
     * 注册对对应的IMId的变动的监听
     */
    public final void registerIMUIManagerCallback(ImIdChangedCallback ImIdChangedCallback) {
        // contains compares with equals, so registering the same instance twice has no effect.
        if (imIdChangedCallbacks.contains(ImIdChangedCallback)){
            return;
        }
        imIdChangedCallbacks.add(ImIdChangedCallback);
    }

    /**
     * 解除对IMId的变动的绑定
     */
    public final void unregisterIMUIManagerCallback(ImIdChangedCallback onImIdChanged) {
        // Removing an instance that was never registered, or null, changes nothing.
        imIdChangedCallbacks.remove(onImIdChanged);
    }

    /**
     * Empty implementation of the method-less interface that callers can subclass.
     */
    public static class ImIdChangedAdapter implements ImIdChangedCallback {
    }

    public interface ImIdChangedCallback {

    }



    private List<ConversationCallback> mConversationCallbacks = new ArrayList<>();
    /**
     * 添加会话级别的回调
     */
    public final void addConversationCallback(ConversationCallback callback) {
        // Null is ignored, and the contains check below keeps each callback in the list once.
        // addMessageCallback follows the same rules.
        if (callback == null) {
            return;
        }

        if (!mConversationCallbacks.contains(callback)) {
            mConversationCallbacks.add(callback);
        }
    }

    public final void removeConversationCallback(ConversationCallback callback) {
        mConversationCallbacks.remove(callback);
    }

    private List<MessageCallback> mMessageCallbacks = new ArrayList<>();

    public final void addMessageCallback(MessageCallback callback) {
        if (callback == null) {
            return;
        }

        if (!mMessageCallbacks.contains(callback)) {
            mMessageCallbacks.add(callback);
        }
    }

    public final void removeMessageCallback(MessageCallback callback) {
        mMessageCallbacks.remove(callback);
    }

    /**
     * onReceiveOfflineMessage dispatches to every entry in this list.
     */
    private List<OfflineMessageCallback> mOfflineMessageCallbacks = new ArrayList<>();

    private String mImId;
    public String getImId() {
        // Never returns null: both null and "" come back as "". This lets callers call equals on
        // the result directly.
        return TextUtils.isEmpty(mImId)?"":mImId;
    }
    public void setToImId(String id) {
        toImId = id;
    }

    /**
     * 检测IM是否连接上了
     *
     * @return
     */
    public boolean ensureIMUIConnect() {
        // Example: mImId is null or "", so the login-state callback gets unLogin and the method
        // returns false. If mImId is set but the state is OFFLINE, login is started without
        // waiting and the method returns false. Any other state returns true.
        if (TextUtils.isEmpty(mImId)) {
            if (mLoginStateListener != null) {
                mLoginStateListener.unLogin();
            }
            return false;
        } else if (LPChat.getInstance().getConnectState(mImId) == LPEMConnectState.OFFLINE) {
            LPChat.getInstance().login(mImId);
            return false;
        }
        return true;
    }


    @Override
    public void onConversationAdd(String imId, List<EMConversation> list) {
        // Callbacks must not add or remove callbacks while an event is being dispatched. Changing
        // an ArrayList during for-each iteration throws ConcurrentModificationException. The same
        // rule holds for every dispatch method below.
        for (ConversationCallback callback : mConversationCallbacks) {
            callback.onConversationAdd(imId, list);
        }
    }

    @Override
    public void onConversationChange(String imId, List<EMConversation> list) {
        for (ConversationCallback callback : mConversationCallbacks) {
            callback.onConversationChange(imId, list);
        }
    }

    @Override
    public void onConversationDelete(String imId, List<EMConversation> list) {
        for (ConversationCallback callback : mConversationCallbacks) {
            callback.onConversationDelete(imId, list);
        }
    }

    @Override
    public void onMessageReceive(String imId, EMMessage emMessage) {
        // The log line is written before dispatch, even when no callback is registered.
        Logger.log("IMUIManager get New Message message imId is " + imId);
        for (MessageCallback callback : mMessageCallbacks) {
            callback.onMessageReceive(imId, emMessage);
        }
    }

    @Override
    public void onReceiveOfflineMessage(String imId, List<EMMessage> list) {
        for (OfflineMessageCallback callback : mOfflineMessageCallbacks) {
            callback.onOfflineMessageReceive(imId, list);
        }
    }

    @Override
    public void onCMDMessageReceive(String imId, EMMessage message) {
        if (mCMDCallback != null) {
            mCMDCallback.onCMDReceive(imId, message);
        }
    }

    /**
     * These base classes have empty methods, so a subclass overrides only the events it needs.
     */
    public static class OfflineMessageCallback {
        public void onOfflineMessageReceive(String imId, List<EMMessage> list) {

        }
    }

    public static class ConversationCallback {
        public void onConversationAdd(String imId, List<EMConversation> list) {
        }

        public void onConversationChange(String imId, List<EMConversation> list) {
        }

        public void onConversationDelete(String imId, List<EMConversation> list) {
        }
    }

    public static class MessageCallback {
        public void onMessageReceive(String imId, EMMessage emMessage) {
        }
    }

    public static class CMDCallback {
        public void onCMDReceive(String imId, EMMessage emMessage) {
        }
    }

    /**
     * Called by ensureIMUIConnect when no user id is set.
     */
    public interface LoginStateCallback {
        void unLogin();
    }
}
