/*
 * Wraps the Tencent IM V2 SDK in a process-wide singleton that lets room code join groups, send
 * custom byte messages and receive them. joinGroup stores a TXCallback per group id, initialises
 * the SDK once, and either joins at once or queues the id in prepareJoinGroupIds and logs in
 * first; join results and connection-status changes come back through that stored callback.
 * Incoming group custom messages go to the listener registered for their group id, while C2C
 * custom messages go to every registered listener. configLoginInfo must be called before
 * joinGroup, otherwise pending joins fail with code -1. When quitGroup leaves no joined or pending
 * group, a delayed background task logs out, clears all state and drops the singleton, so the next
 * getInstance builds a new one.
 */
package calrero.live.room;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import calrero.live.room.result.LPLiveLoginTXIMInfo;
import calrero.live.utils.Utils;

class LPTXIMManager {

    /**
     * Static, so it survives destroy and the creation of a new instance; it gates every Utils.log
     * call in this class.
     */
    private static boolean isDebug;

    public static void setIsDebug(boolean isDebug) {
        LPTXIMManager.isDebug = isDebug;
    }

    /**
     * onFailed receives the numeric code converted with String.valueOf, which is "-1" when no
     * login info was configured; onConnectStatus receives connectStatus (1, 2 or 3).
     */
    public interface TXCallback {
        void onSuccess();

        void onFailed(String code, String desc);

        void onConnectStatus(int status);
    }

    /**
     * msg is the custom payload decoded with the platform default charset.
     */
    public interface OnReceiveMsgListener {
        void onC2CReceiveMsg(String msg);

        void onReceiveGroupMsg(String groupId, String msg);
    }

    /**
     * Reset to null by destroy, which is what lets getInstance create a fresh instance after an
     * automatic logout.
     */
    private static LPTXIMManager manager;
    private Context context;

    private LPTXIMManager(Context context) {
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // does not keep a caller's Activity alive.
        this.context = context.getApplicationContext();
        ThreadHelper.init();
    }

    /**
     * Set once initSDK has been called on this instance, so the SDK and the message listener are
     * set up only once per instance.
     */
    private boolean hasInitSDK;
    private LPLiveLoginTXIMInfo loginInfo;

    /**
     * Used as a set: the value is always the group id itself.
     */
    private ConcurrentHashMap<String, Object> joinedGroupIds = new ConcurrentHashMap<>();
    /**
     * Groups requested while not logged in, or still waiting for the SDK join result;
     * sendStatusChange and the bulk failure path notify only these groups.
     */
    private ConcurrentHashMap<String, Object> prepareJoinGroupIds = new ConcurrentHashMap<>();
    /**
     * One listener per group id; a second addTXIMListener for the same group replaces the first.
     */
    private HashMap<String, OnReceiveMsgListener> listeners = new HashMap<>();
    /**
     * Each entry is removed on its first success or failure, so a callback gets at most one join
     * result, but it may get several status changes before that.
     */
    private HashMap<String, TXCallback> txCallback = new HashMap<>();

    // 1: connecting, 2: connected, 3: disconnected
    private int connectStatus = 3;

    /**
     * The context is used only on the call that creates the instance; later calls ignore it.
     */
    public static LPTXIMManager getInstance(Context context) {
        if (manager == null) {
            synchronized (LPTXIMManager.class) {
                if (manager == null) {
                    manager = new LPTXIMManager(context);
                }
            }
        }
        return manager;
    }

    public void configLoginInfo(LPLiveLoginTXIMInfo info) {
        this.loginInfo = info;
    }

    public boolean hasLoginInfo() {
        return loginInfo != null;
    }

    // login status 1: logged in
    public boolean isLogined() {
        return 1 == V2TIMManager.getInstance().getLoginStatus();
    }

    public String getUserId() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    public void addTXIMListener(String groupId, OnReceiveMsgListener listener) {
        listeners.put(groupId, listener);
    }

    public void joinGroup(String groupId, TXCallback callback) {

        txCallback.put(groupId, callback);

        // The SDK must be initialised before its login status is read; with loginInfo missing,
        // this reports failure to the groups already pending.
        checkConnect();

        if (getLoginStatus() == 1) {

            joinGroup(groupId);

        } else {

            // Queued so the login success callback in checkLogin can join it.
            prepareJoinGroupIds.put(groupId, groupId);

            checkLogin();
        }

    }

    private void checkConnect() {
        if (!hasInitSDK) {

            if (loginInfo == null) {

                // The bulk failure only reaches ids already in prepareJoinGroupIds.
                sendJoinGroupFailed(-1, "没有初始化 loginInfo");

                return;
            }

            V2TIMManager.getInstance().initSDK(context, loginInfo.sdkAppId, null, new V2TIMSDKListener() {
                @Override
                public void onConnecting() {
                    connectStatus = 1;
                    sendStatusChange();
                    if (isDebug) Utils.log("LPTXIMManager  ## initSDK ## onConnecting !!");
                }

                @Override
                public void onConnectSuccess() {
                    connectStatus = 2;
                    sendStatusChange();
                    if (isDebug) Utils.log("LPTXIMManager  ## initSDK ## onConnectSuccess !!");
                }

                @Override
                public void onConnectFailed(int code, String desc) {
                    connectStatus = 3;
                    sendStatusChange();
                    if (isDebug) Utils.log("LPTXIMManager  ## initSDK ## onConnectFailed !!  code : " + code + " , msg : " + desc);
                    // A connect failure fails every pending join and removes their callbacks.
                    sendJoinGroupFailed(code, desc);
                }

                @Override
                public void onKickedOffline() {
                    connectStatus = 3;
                    sendStatusChange();
                    if (isDebug) Utils.log("LPTXIMManager  ## initSDK ## onKickedOffline !!  ");
                }

                @Override
                public void onUserSigExpired() {
                    connectStatus = 3;
                    sendStatusChange();
                    // Clearing loginInfo makes any later checkLogin fail with -1 until
                    // configLoginInfo is called again.
                    loginInfo = null;
                    if (isDebug) Utils.log("LPTXIMManager  ## initSDK ## onUserSigExpired !!  ");
                }

                @Override
                public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                    if (isDebug) Utils.log("LPTXIMManager  ## initSDK ## onSelfInfoUpdated !!  ");
                }
            });

            hasInitSDK = true;

            // Registered together with initSDK and removed in destroy, so messages are dispatched
            // only while the SDK is initialised by this class.
            V2TIMManager.getInstance().addSimpleMsgListener(timMsgListener);
        }
    }

    private void checkLogin() {

        // login status 3: logged out
        if (getLoginStatus() == 3) {

            if (loginInfo == null) {

                sendJoinGroupFailed(-1, "没有初始化 loginInfo");

                if (isDebug) Utils.log("LPTXIMManager  ## checkLogin ## loginInfo is null !!  ");

                return;
            }

            V2TIMManager.getInstance().login(loginInfo.userId, loginInfo.userSig, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    if (isDebug) Utils.log("LPTXIMManager  ## checkLogin ## login onError  !!  code :" + code + " , msg :" + desc);
                    sendJoinGroupFailed(code, desc);
                }

                @Override
                public void onSuccess() {
                    if (isDebug) Utils.log("LPTXIMManager  ## checkLogin ## login onSuccess !!  ");
                    // Joins every queued group; each id leaves the queue only when its own join
                    // succeeds.
                    for (String id : prepareJoinGroupIds.keySet()) {
                        joinGroup(id);
                    }
                }
            });

        }

    }

    private void joinGroup(final String groupId) {

        // Cancels a scheduled logout, so a join made during the 60-second grace period keeps the
        // session.
        stopLogoutTask();

        V2TIMManager.getInstance().joinGroup(groupId, null, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                if (isDebug) Utils.log("LPTXIMManager  ## joinGroup ## error !! code : " + code + " , msg : " + desc);
                sendJoinGroupFailed(groupId, code, desc);
            }

            @Override
            public void onSuccess() {
                if (isDebug) Utils.log("LPTXIMManager  ## joinGroup ## onSuccess !! ");
                // Moves the id from pending to joined, which keeps checkShouldLogout from treating
                // the manager as idle.
                prepareJoinGroupIds.remove(groupId);
                joinedGroupIds.put(groupId, groupId);
                sendJoinGroupSuccess(groupId);
            }
        });

    }

    private void sendJoinGroupSuccess(String groupId) {
        // remove, not get, is what makes the callback one-shot.
        TXCallback callback = txCallback.remove(groupId);
        if (callback != null) callback.onSuccess();
    }

    private void sendJoinGroupFailed(String groupId, int code, String msg) {
        TXCallback callback = txCallback.remove(groupId);
        if (callback != null) callback.onFailed(String.valueOf(code), msg);
    }

    private void sendJoinGroupFailed(int code, String msg) {
        // Iterating a ConcurrentHashMap key set is weakly consistent, so this loop does not throw
        // if ids are added or removed meanwhile.
        for (String key : prepareJoinGroupIds.keySet()) {
            sendJoinGroupFailed(key, code, msg);
        }
    }

    private void sendStatusChange() {
        // Uses get rather than remove, so a pending group keeps its callback and can receive
        // further status changes.
        for (String key : prepareJoinGroupIds.keySet()) {
            TXCallback callback = txCallback.get(key);
            if (callback != null) callback.onConnectStatus(connectStatus);
        }
    }

    /**
     * Local state is cleared right away without waiting for the server's quit result, and quit
     * errors are only logged.
     */
    public void quitGroup(String groupId) {

        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                if (isDebug) Utils.log("LPTXIMManager  ## quitGroup ## error !! code : " + code + " , msg : " + desc);
            }

            @Override
            public void onSuccess() {
                if (isDebug) Utils.log("LPTXIMManager  ## quitGroup ## onSuccess !! ");
            }
        });

        listeners.remove(groupId);
        txCallback.remove(groupId);
        joinedGroupIds.remove(groupId);
        prepareJoinGroupIds.remove(groupId);

        checkShouldLogout();
    }

    private void checkShouldLogout() {
        if (joinedGroupIds.isEmpty() && prepareJoinGroupIds.isEmpty()) {
            // Each time the manager becomes idle a logout is scheduled; joinGroup cancels it
            // through stopLogoutTask.
            ThreadHelper.runDelayInBackground(logoutRunnable, LOGOUT_TIME_PASS);
        }
    }

    /**
     * 60 × 1000 ms, so the logout runs 60 seconds after the last group is left.
     */
    private final long LOGOUT_TIME_PASS = 60 * 1000;

    private void stopLogoutTask() {
        ThreadHelper.removeTaskInBackground(logoutRunnable);
    }

    private Runnable logoutRunnable = new Runnable() {
        @Override
        public void run() {
            doLogout();
        }
    };

    private void doLogout() {

        // Checked again because a group may have been requested while the task was waiting.
        if (joinedGroupIds.isEmpty() && prepareJoinGroupIds.isEmpty()) {

            if (getLoginStatus() != 3) {

                V2TIMManager.getInstance().logout(new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        if (isDebug)
                            Utils.log("LPTXIMManager  ## checkShouldLogout ## logout  error  !! code : " + code + " ,  msg : " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        if (isDebug)
                            Utils.log("LPTXIMManager  ## checkShouldLogout ## logout  success  !!");
                    }
                });

            }

            // Runs straight after the logout request, without waiting for its callback.
            destroy();

        }

    }

    private void destroy() {
        V2TIMManager.getInstance().removeSimpleMsgListener(timMsgListener);

        hasInitSDK = false;

        joinedGroupIds.clear();
        prepareJoinGroupIds.clear();
        listeners.clear();

        // After this, this instance must not be reused; getInstance creates and initialises a new
        // one.
        manager = null;

        ThreadHelper.destroy();
    }

    /**
     * 发送单聊消息，只发给在线用户
     *
     * @param msg      指令
     * @param receiver 接受方的 userid
     */
    public void sendMsg(String msg, String receiver, V2TIMValueCallback<V2TIMMessage> callback) {
        // Only reaches the receiver if they are online; nothing is stored for later delivery.
        sendC2COnlineMsg(msg, receiver, callback);
    }

    public void sendMsg(String msg, String groupId, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        sendGroupMsg(msg, groupId, priority, callback);
    }

    private int getLoginStatus() {
        return V2TIMManager.getInstance().getLoginStatus();
    }

    private void sendC2COnlineMsg(String msg, String receiver, final V2TIMValueCallback<V2TIMMessage> callback) {

        // Encoded with the platform default charset, matching the new String(customData) decoding
        // in timMsgListener.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(msg.getBytes());

        // Arguments: receiver user id, no group id, priority 0, online-only set to true, no
        // offline push info.
        V2TIMManager.getMessageManager().sendMessage(message, receiver, null, 0,
                true, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String desc) {
                if (isDebug)
                    Utils.log("LPTXIMManager  ## sendNormalMsg  error  !! code : " + code + " ,  msg : " + desc);

                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess(V2TIMMessage msg) {

                if (isDebug) Utils.log("LPTXIMManager  ## sendC2COnlineMsg success  !!");

                if (callback != null) callback.onSuccess(msg);

            }
        });

    }

    private void sendGroupMsg(String msg, String groupId, int priority, final V2TIMValueCallback<V2TIMMessage> callback) {

        // Encoded with the default charset like the C2C path; priority is passed through
        // unchanged.
        V2TIMManager.getInstance().sendGroupCustomMessage(msg.getBytes(), groupId, priority, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onError(int code, String desc) {

                if (isDebug)
                    Utils.log("LPTXIMManager  ## sendGroupMsg  error  !! code : " + code + " ,  msg : " + desc);

                if (callback != null) callback.onError(code, desc);

            }

            @Override
            public void onSuccess(V2TIMMessage msg) {

                if (isDebug) Utils.log("LPTXIMManager  ## sendGroupMsg success  !!");

                if (callback != null) callback.onSuccess(msg);

            }
        });

    }

    private V2TIMSimpleMsgListener timMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {

            String msg = new String(customData);

            // Iterates over a copy, so a listener that calls quitGroup or addTXIMListener during
            // dispatch does not trigger a ConcurrentModificationException.
            Iterator<OnReceiveMsgListener> iterator = new HashMap<>(listeners).values().iterator();

            while (iterator.hasNext()) {
                OnReceiveMsgListener listener = iterator.next();
                listener.onC2CReceiveMsg(msg);
            }
        }

        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            String msg = new String(customData);
            OnReceiveMsgListener listener = listeners.get(groupID);

            // A group message with no registered listener leaves the group. This clears local
            // state, quits on the server and may schedule a logout.
            if (listener != null) listener.onReceiveGroupMsg(groupID, msg);
            else quitGroup(groupID);
        }
    };

}
