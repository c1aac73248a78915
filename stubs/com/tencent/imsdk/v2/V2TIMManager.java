// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): login, groups and custom messages carried
// inside this process. Groups are an in-memory registry; a message sent to a group reaches the
// other members' listeners (not the sender's), a C2C message reaches them when sent to that user.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps login and group membership in process memory with no server, unlike Tencent IM: initSDK
 * ignores its app id and calls onConnecting and onConnectSuccess at once on the calling thread,
 * login accepts any non-empty userID without checking userSig, joinGroup creates a group that does
 * not exist yet, and every callback runs synchronously on the caller's thread. A group send calls
 * no message listener, and a C2C send calls the local listeners only when it is addressed to the
 * logged-in user; message ids come from one counter starting at 1.
 */
public class V2TIMManager {

    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    /** group id -> ids of the users who joined it. */
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final List<V2TIMSimpleMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private final AtomicLong msgSeq = new AtomicLong();
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (listener != null) {
            listener.onConnecting();
            listener.onConnectSuccess();
        }
        return true;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !msgListeners.contains(listener)) msgListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.remove(listener);
    }

    public synchronized int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            if (callback != null) callback.onError(6017, "invalid userID");
            return;
        }
        synchronized (this) {
            loginUser = userID;
        }
        if (callback != null) callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            for (Set<String> members : groups.values()) members.remove(loginUser);
            loginUser = null;
        }
        if (callback != null) callback.onSuccess();
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        synchronized (this) {
            if (loginUser == null) {
                if (callback != null) callback.onError(6014, "not logged in");
                return;
            }
            Set<String> members = groups.get(groupID);
            if (members == null) {
                members = new HashSet<>();
                groups.put(groupID, members);
            }
            members.add(loginUser);
        }
        if (callback != null) callback.onSuccess();
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        synchronized (this) {
            Set<String> members = groups.get(groupID);
            if (loginUser == null || members == null || !members.remove(loginUser)) {
                if (callback != null) callback.onError(10007, "not a group member");
                return;
            }
        }
        if (callback != null) callback.onSuccess();
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return deliver(MESSAGE_MANAGER.createCustomMessage(customData), null, groupID, callback);
    }

    String deliver(V2TIMMessage message, String receiver, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        String self;
        boolean toSelf;
        synchronized (this) {
            self = loginUser;
            if (self == null) {
                if (callback != null) callback.onError(6014, "not logged in");
                return null;
            }
            if (groupID != null) {
                Set<String> members = groups.get(groupID);
                if (members == null || !members.contains(self)) {
                    if (callback != null) callback.onError(10007, "not a group member");
                    return null;
                }
                // the sender's own group messages are not handed back to it
                toSelf = false;
            } else {
                toSelf = self.equals(receiver);
            }
        }
        message.msgID = String.valueOf(msgSeq.incrementAndGet());
        if (callback != null) callback.onSuccess(message);
        if (toSelf) {
            for (V2TIMSimpleMsgListener listener : msgListeners) {
                if (groupID != null) {
                    listener.onRecvGroupCustomMessage(message.msgID, groupID, new V2TIMGroupMemberInfo(), message.data);
                } else {
                    listener.onRecvC2CCustomMessage(message.msgID, new V2TIMUserInfo(), message.data);
                }
            }
        }
        return message.msgID;
    }
}
