/*
 * Manages chat connections keyed by imId that run over sockets owned by SocketHandler. connect
 * finds or creates a ConnectionInfo in ChatConfig, fetches a token through MessageModel, builds
 * connection options and hands them to SocketHandler. SocketHandler reports back through
 * onConnectState, onPingSenderRun and onMessageReceived, and dealState turns each socket event
 * into a state callback, a bounded retry or a delayed ReconnectTask. Screen, network and
 * foreground/background events set the isScreenOff and isInBackground flags and schedule a delayed
 * disconnect-all or reconnect-all runnable on the main handler; scheduling one cancels the other.
 * Several imIds can share one socket id, so the disconnect paths check the other entries before
 * closing a socket.
 */
package com.calrero.swift.emchat.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.calrero.mqtt.LPConnectionOption;
import com.calrero.mqtt.LPConnectionState;
import com.calrero.mqtt.message.LPMqttMessage;
import com.calrero.swift.emchat.exception.LPEMHttpException;
import com.calrero.swift.emchat.listener.LPEMConnectListener;
import com.calrero.swift.emchat.listener.LPEMHeartBeatListener;
import com.calrero.swift.emchat.listener.LPEMPrepareReconnectListener;
import com.calrero.swift.emchat.manager.NetWorManager;
import com.calrero.swift.emchat.message.Dispatcher;
import com.calrero.swift.emchat.message.UserContext;
import com.calrero.swift.emchat.request.MessageModel;
import com.calrero.swift.emchat.request.ModelCallback;
import com.calrero.swift.emchat.request.result.TokenResult;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.emchat.status.OffLineReason;
import com.calrero.swift.emchat.utils.AegisLogUtils;
import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.StringUtils;
import com.calrero.swift.emchat.utils.config.ChatConfig;
import com.calrero.swift.emchat.utils.config.ConnectionInfo;
import com.calrero.swift.emchat.utils.config.SocketInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import static com.calrero.swift.emchat.status.LPEMConnectState.LOGINING;
import static com.calrero.swift.emchat.status.LPEMConnectState.OFFLINE;
import static com.calrero.swift.emchat.status.LPEMConnectState.ONLINE;
import static com.calrero.swift.emchat.status.OffLineReason.NONE;

public class LPIMService {

    private final String CLASSNAME = this.getClass().getSimpleName();

    /**
     * Caps the token and connect attempts in one cycle. The running count lives in ConnectionInfo;
     * connect and a successful CONNECTED event reset it to 0.
     */
    private final int DEFAULT_COUNT = 3;
    /**
     * Wait after the app goes to background before checkDisconnect's runnable re-evaluates
     * canConnect. A foreground event within this window cancels it through tryReconnectAll.
     */
    private final long backgroundDelayTime = 3000;

    /**
     * Same delay mechanism as backgroundDelayTime, used when the screen turns off; a screen-on
     * event within the window cancels the pending disconnect.
     */
    private final long screenOffDelayTime = 5000;
    private ChatConfig chatConfig;
    private SocketHandler socketHandler;
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs this
     * service. Every posted listener callback and runnable runs on that thread.
     */
    private Handler mainHandler = new Handler();
    /**
     * One ReconnectTask per imId, created lazily in reConnect and removed by doDisconnect only
     * when the reason is not NONE.
     */
    private Map<String, ReconnectTask> taskMap = new HashMap<>();
    /**
     * Set by onAppInBackground and onAppInForeground. Both canConnect and canConnectBack require
     * it to be false.
     */
    private boolean isInBackground;
    /**
     * Updated by the screen receiver. Only canConnect checks it; canConnectBack ignores it.
     */
    private boolean isScreenOff;
    private Dispatcher dispatcher;
    /**
     * Last socket state read by callbackState. The posted runnable reads this field when it runs,
     * not when it is posted, so a later callbackState call can change what an earlier post
     * reports.
     */
    LPEMConnectState socketState = OFFLINE;

    public boolean isInBackground() {
        return isInBackground;
    }

    /**
     * Registers the screen receiver and the network callback at once, so ChatConfig.getContext()
     * must already return a usable context.
     */
    public LPIMService(ChatConfig chatConfig,Dispatcher dispatcher) {
        this.chatConfig = chatConfig;
        this.dispatcher = dispatcher;
        this.socketHandler = new SocketHandler(chatConfig, this);
        registerListener();
    }

    private boolean debug() {
        return LogUtil.isDebug();
    }

    private void registerListener() {
        registerScreenReceiver();
        registerNetChange();
    }

    /**
     * Screen on and off broadcasts reach only receivers registered at runtime, so the receiver is
     * registered through the context here rather than declared statically.
     */
    private void registerScreenReceiver() {
        ScreenOffReceiver receiver = new ScreenOffReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        ChatConfig.getContext().registerReceiver(receiver, filter);
    }

    private void registerNetChange(){
        NetWorManager.getInstance().registerCallback(new NetWorManager.NetWorkCallback() {
            @Override
            public void onAvailable() {
                if (debug()) {
                    LogUtil.showLog(CLASSNAME + ": network is onAvailable ");
                }
                AegisLogUtils.getInstance().sendNetStatusLog(true,chatConfig);
                tryReconnectAll();
            }

            @Override
            public void onUnavailable() {
                if (debug()) {
                    LogUtil.showLog(CLASSNAME + ":network is onUnavailable");
                }
                AegisLogUtils.getInstance().sendNetStatusLog(false,chatConfig);
            }
        });
    }

    private class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored, and the screen flag keeps its last value.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                setScreenOff(true);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                setScreenOff(false);
            }
        }
    }

     /**
      * Clears any earlier logout or other-login reason and the retry count, so entries stopped
      * before can connect again. When the entry's socket is already ONLINE, for example because
      * another imId shares it, it reports ONLINE and loads offline messages without fetching a
      * token.
      */
     public void connect(String imId) {
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
        if (connectionInfo == null) {
            connectionInfo = new ConnectionInfo();
            chatConfig.addConnectInfo(imId, connectionInfo);
        }
        connectionInfo.setReason(NONE);
        connectionInfo.setImId(imId);
        connectionInfo.setConnectCount(0);
        // A blank socket id, as on a first connect before any token has been fetched, makes
        // isBrokerOnLine return false, so startConnect runs.
        if (isBrokerOnLine(connectionInfo.getSocketId())) {
            callbackState(imId, ONLINE);
            dispatcher.loadOfflineMsg(imId);
            dispatcher.sendInProgress();
        } else {
            startConnect(imId);
        }
    }

    /**
     * Reconnects only an entry that still exists with reason NONE. Any other entry is cleared.
     * hasNet is only logged.
     */
    protected void reConnectInBackground(String imId,boolean hasNet) {
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
        OffLineReason reason = null;
        if (connectionInfo != null) {
            reason = connectionInfo.getReason();
        }
        AegisLogUtils.getInstance().sendReconnectLog(imId,hasNet,reason);
        // A null entry falls through to clearInfo as well.
        if (connectionInfo != null && connectionInfo.getReason() == NONE) {
            AegisLogUtils.getInstance().sendLoginWayLog("LPIMService#reConnectInBackground",imId,chatConfig);
            connect(imId);
        } else {
            chatConfig.clearInfo(imId);
        }
    }

    /**
     * Each call increments the count before the asynchronous token request. Failures and empty
     * hosts call back into startConnect until the cap is reached. Example: count 0 reports
     * LOGINING and becomes 1; failure, 1 < 3, retry makes 2; failure, retry makes 3; failure, 3 <
     * 3 is false, so OFFLINE is reported and the last unread conversation is loaded. That is three
     * token requests at most.
     */
    private void startConnect(final String imId) {
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
        if (connectionInfo == null) {
            if (debug()) {
                LogUtil.showLog(CLASSNAME + ":startConnect: imId = " + imId + " ==== ConnectionInfo is null ,stop connect! ");
            }
            return;
        }
        // Uses canConnectBack, so a connect starts with the screen off as long as the app is in
        // foreground and the network is up.
        if (!canConnectBack()) {
            if (debug()) {
                LogUtil.showLog(CLASSNAME + ":startConnect: imId = " + imId + " ====  canConnect = false");
            }
            callbackState(imId, OFFLINE);
            return;
        }
        if (debug()) {
            LogUtil.showLog(CLASSNAME + ":startConnect: imId = " + imId + " ====  connect count = " + connectionInfo.getConnectCount());
        }
        // LOGINING is reported only on the first attempt of a cycle, so retries do not notify
        // listeners again.
        if (connectionInfo.getConnectCount() == 0) {
            callbackState(connectionInfo.getImId(), LOGINING);
        }
        connectionInfo.setConnectCount(connectionInfo.getConnectCount() + 1);
        MessageModel.getInstance().getImToken(imId, new ModelCallback<TokenResult>() {
            @Override
            public void success(final TokenResult result) {
                // Re-read after the asynchronous call, because a disconnect with a non-NONE reason
                // may have removed the entry in the meantime. In that case the attempt stops.
                ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
                if (connectionInfo == null) {
                    if (debug()) {
                        LogUtil.showLog(CLASSNAME + ":startConnect: imId = " + imId + " ====  after get token ConnectInfo is null! stop connect!");
                    }
                    return;
                }
                // Takes the same lock as onConnectState, so building options and starting the
                // socket connect do not interleave with socket-event handling.
                synchronized (LPIMService.this) {
                    LPConnectionOption options = getOptions(result);
                    if (TextUtils.isEmpty(options.host)) {
                        if (debug()) {
                            LogUtil.showLog(CLASSNAME + ":startConnect: imId = " + imId + "after get token  find no host ! connect count = " + connectionInfo.getConnectCount());
                        }
                        // The count was already incremented before the request, so this check with
                        // == and the < check in failed both stop after the third attempt.
                        if (connectionInfo.getConnectCount() == DEFAULT_COUNT) {
                            callbackState(imId, OFFLINE);
                            dispatcher.loadLastUnreadConversation(imId);
                        } else {
                            startConnect(imId);
                        }
                    } else {
                        if (debug()) {
                            LogUtil.showLog(CLASSNAME + ":startConnect: imId = " + imId + "  after get token ==== start connect!");
                        }

                        connectionInfo.setImClientId(result.data.imClientId);
                        connectionInfo.setSocketId(result.data.socketClientId);
                        // Another imId may already hold a live connection on the same socket
                        // client id. That connection is reused instead of opening a second one.
                        if (isConnectedBroker(connectionInfo.getSocketId())) {
                            callbackState(imId, ONLINE);
                            dispatcher.loadOfflineMsg(imId);
                            dispatcher.sendInProgress();
                        } else {
                            socketHandler.connect(result.data.socketClientId, options);
                            AegisLogUtils.getInstance().sendConnectProcessLog(connectionInfo.getImClientId(), connectionInfo.getImId());
                        }
                    }
                }
                AegisLogUtils.getInstance().sendTokenFailLog(connectionInfo.getImClientId(), imId);
            }

            @Override
            public void onBizFailed(String biz, String bizMsg) {
                // A removed entry means the connection was stopped, so the error is dropped.
                if (chatConfig.getConnectionInfo(imId) == null) {
                    return;
                }
                // A non-numeric biz code becomes -1. The error is then passed to failed so both
                // error paths share the retry logic.
                int code = -1;
                try {
                    code = Integer.parseInt(biz);
                } catch (Exception e) {
                }
                LPEMHttpException exception = new LPEMHttpException(code, bizMsg);
                failed(exception);
            }

            @Override
            public void failed(LPEMHttpException exception) {
                ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
                if (connectionInfo == null) {
                    return;
                }
                if (debug()) {
                    LogUtil.showLog(CLASSNAME + ":startConnect: imId = " + imId + "after get token failed ! count = " + connectionInfo.getConnectCount(), exception);
                }
                if (connectionInfo.getConnectCount() < DEFAULT_COUNT) {
                    startConnect(imId);
                } else {
                    callbackState(imId, OFFLINE);
                    dispatcher.loadLastUnreadConversation(imId);
                }
                AegisLogUtils.getInstance().sendConnectFailLog("", imId, exception == null ? "error" : exception.getMessage());
            }
        });
    }

    /**
     * Maps the token response to socket options. Automatic reconnect is off because this class
     * drives reconnection itself through dealState and ReconnectTask.
     */
    private LPConnectionOption getOptions(TokenResult result) {
        LPConnectionOption options = new LPConnectionOption();
        options.automaticReconnect = false;
        options.keepAliveInteravk = result.data.socketConf.heartbeatInterval;

        options.disconnectTimeout = 0;
        options.connectionTimeout = result.data.socketConf.timeout;//socket 超时
        options.clientId = result.data.socketClientId;
        options.tlsConnection = true;
        options.userName = result.data.socketAccessToken; // 接口返回accessToken 需要在用户连接的时候先调用接口
        options.quiesceTimeout = result.data.socketConf.timeout; //终止Delevery  token 的等待超时时间
        UserContext userContext = new UserContext();
        userContext.socketId = result.data.socketClientId;
        options.userContext = userContext;
        // 断开后遗嘱
        options.willTopic = chatConfig.getImApp();
        options.wilMsg = result.data.socketClientId.getBytes();
        options.willQos = 1;


        // 这里subscribeTopics要订阅固定的主题：imId
        options.subscribeTopics = new String[]{result.data.imId};
        options.subscribeQoss = new int[]{1};


        // With no address, host stays unset, and startConnect treats the empty host as a failed
        // attempt.
        if (TextUtils.isEmpty(result.data.socketConf.tcpAddress)) {
            return options;
        }
        // Only the first entry is used. Example: "h1:1883,h2:1884" gives host "h1" and port 1883.
        // A value of "," splits into zero elements because trailing empty strings are dropped, so
        // options return without a host.
        String[] addressArray = result.data.socketConf.tcpAddress.split(",");
        if (addressArray.length <= 0) {
            return options;
        }

        String[] hostPort = addressArray[0].split(":");
        options.host = hostPort[0];
        // A missing, non-numeric or non-positive port leaves the option's default port unchanged.
        if (hostPort.length > 1) {
            String portUtf8 = hostPort[1];
            try {
                int port = Integer.parseInt(portUtf8);
                if (port > 0) {
                    options.port = port;
                }
            } catch (Exception e) {
            }
        }
        return options;
    }

    /**
     * Socket state wins unless the socket is ONLINE; then the entry's own state is returned.
     * Example: an entry marked OFFLINE on a shared socket that is still ONLINE reports OFFLINE.
     * Unknown imIds report OFFLINE.
     */
    public LPEMConnectState getState(String imId) {
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
        if (connectionInfo != null) {
            LPEMConnectState socketState = socketHandler.getSocketState(connectionInfo.getSocketId());
            if (socketState == ONLINE){
                return connectionInfo.getState();
            }else {
                return socketState;
            }
        }
        return OFFLINE;
    }

    /**
     * Returns only the per-imId state stored by callbackState and ignores the socket.
     */
    public LPEMConnectState getIMLoginState(String imId) {
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
        if (connectionInfo != null) {
            return connectionInfo.getState();
        }
        return OFFLINE;
    }

    /**
     * Asks SocketHandler directly whether the socket is connected. A blank id is always false.
     */
    public boolean isConnectedBroker(String socketId) {
        if (StringUtils.isBlank(socketId)) {
            return false;
        }
        return socketHandler.isConnect(socketId);
    }

    /**
     * Unlike isConnectedBroker, this compares the tracked socket state with ONLINE.
     */
    public boolean isBrokerOnLine(String socketId) {
        if (StringUtils.isBlank(socketId)) {
            return false;
        }
        LPEMConnectState state = socketHandler.getSocketState(socketId);
        return state == ONLINE;
    }

    /**
     * Closes the socket but keeps reason NONE. The entry and its task stay, no OFFLINE callback is
     * made here, and later reconnect passes can restore the connection.
     */
    public void disConnectNone(String imId) {
        doDisconnect(imId, OffLineReason.NONE, true);
    }

    /**
     * 主动退出登录
     * @param imId
     */
    public void disconnectByUser(String imId) {
        // The socket is kept open if any other imId on the same socket id is still active with
        // reason NONE. Only this entry is then marked USERLOGOUT and removed.
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
        if (connectionInfo != null){
            boolean closeSocket = true;
            // 检查是否有其他连接使用当前socket
            Collection<ConnectionInfo> connectionInfos = chatConfig.getAllConnectionInfo();
            for (ConnectionInfo info : connectionInfos){
                if (!connectionInfo.getImId().equals(info.getImId())
                        && connectionInfo.getSocketId().equals(info.getSocketId())
                        && info.getReason() == OffLineReason.NONE ) {
                    closeSocket = false;
                }
            }
            doDisconnect(connectionInfo.getImId(), OffLineReason.USERLOGOUT, closeSocket);
        }
    }

    /**
     * 全部退出登录
     *
     */
    public void disconnectByUser() {
        // Logs out every entry and closes each entry's socket without checking whether it is
        // shared.
        Collection<ConnectionInfo> connectionInfos = chatConfig.getAllConnectionInfo();
        for (ConnectionInfo info : connectionInfos){
            doDisconnect(info.getImId(), OffLineReason.USERLOGOUT, true);
        }
    }

    public void disconnectOtherLogin(String imId) {
        doDisconnect(imId, OffLineReason.OTHERLOGIN, true);
    }

    /**
     * Stops and unschedules the imId's ReconnectTask before recording the reason, so a queued
     * retry cannot reconnect a stopped entry. Reason NONE keeps the entry and its task. Any other
     * reason removes both. An entry still LOGINING is removed without an OFFLINE callback.
     */
    private void doDisconnect(String imId, OffLineReason reason, boolean disconnectBroker) {
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
        if (debug()) {
            LogUtil.showLog(CLASSNAME + ":doDisconnect: imId = " + imId + "  stop connect ! " + (connectionInfo == null ? "  ConnectInfo is null" : "OffLlineReason is !  " + reason));
        }
        if (connectionInfo != null) {
            ReconnectTask reconnectTask = taskMap.get(imId);
            if (reconnectTask != null) {
                reconnectTask.stop();
                mainHandler.removeCallbacks(reconnectTask);
            }
            connectionInfo.setReason(reason);
            if (disconnectBroker) {
                offlineBroker(connectionInfo.getSocketId(), reason);
            }

            if (reason != NONE) {
                if (connectionInfo.getState() == LPEMConnectState.LOGINING) {
                    chatConfig.removeConnectInfo(imId);
                } else {
                    chatConfig.removeConnectInfo(imId);
                    callbackState(imId, OFFLINE);
                }
                taskMap.remove(imId);
            }
        }
    }


    private void offlineBroker(String socketId, OffLineReason reason) {
        socketHandler.disConnect(socketId, reason);
    }

    /**
     * Called by SocketHandler for each socket event. Every entry sharing the socket id handles it
     * under the service lock.
     */
    protected void onConnectState(String socketId, LPConnectionState lpConnectionState) {
        synchronized (this) {
            Collection<ConnectionInfo> connectionInfos = chatConfig.getAllConnectionInfo();
            for (ConnectionInfo info : connectionInfos) {
                if (socketId != null && socketId.equals(info.getSocketId())) {
                    dealState(socketId, info, lpConnectionState);
                }
            }
        }
    }

    /**
     * CONNECTED: if no entry on the socket still has reason NONE, the socket is closed again with
     * the entry's reason, for example after a logout made while a connect was in progress.
     * Otherwise the task backoff and retry count are reset and ONLINE is reported. DISCONNECTED: a
     * non-NONE reason reports OFFLINE and clears the entry. NONE retries at once while the count
     * is below 3 and canConnect holds; after that it reports OFFLINE and schedules a delayed
     * ReconnectTask.
     */
    private void dealState(String socketId, ConnectionInfo connectionInfo, LPConnectionState lpConnectionState) {
        try {
            LPEMConnectState state = OFFLINE;
            OffLineReason reason;

            switch (lpConnectionState) {
                case CONNECTED:
                    if (shouldDisconnect(socketId)) {
                        if (connectionInfo == null) {
                            offlineBroker(socketId, OffLineReason.USERLOGOUT);
                            return;
                        }
                        if (connectionInfo.getReason() != NONE) {
                            offlineBroker(connectionInfo.getSocketId(), connectionInfo.getReason());
                            return;
                        }
                    }
                    ReconnectTask reconnectTask = taskMap.get(connectionInfo.getImId());
                    if (reconnectTask != null) {
                        reconnectTask.reset();
                    }
                    state = ONLINE;
                    if (debug()) {
                        LogUtil.showLog(CLASSNAME + ":onConnectState: imId = " + connectionInfo.getImId() + " connected to broker successful！");
                    }
                    connectionInfo.setConnectCount(0);
                    callbackState(connectionInfo.getImId(), state);
                    dispatcher.loadOfflineMsg(connectionInfo.getImId());
                    dispatcher.sendInProgress();
                    break;
                case DISCONNECTED:
                    state = OFFLINE;
                    reason = connectionInfo.getReason();
                    if (reason != NONE) {
                        callbackState(connectionInfo.getImId(), state);
                        chatConfig.clearInfo(connectionInfo.getImId());
                        if (debug()) {
                            LogUtil.showLog(CLASSNAME + ":onConnectState: imId = " + connectionInfo.getImId() + "  disconnected ! reason is " + connectionInfo.getReason());
                        }
                    } else {
                        // canConnect also requires the screen to be on, so a drop while the screen
                        // is off reports OFFLINE instead of retrying.
                        boolean canConnect = canConnect();
                        if (debug()) {
                            LogUtil.showLog(CLASSNAME + ":onConnectState: imId = " + connectionInfo.getImId() + "  disconnected ! reason is "
                                    + connectionInfo.getReason() + "   ==== retry count  " + connectionInfo.getConnectCount() + "   ==== canConnect  " + canConnect);
                        }
                        if (connectionInfo.getConnectCount() < DEFAULT_COUNT) {
                            if (canConnect) {
                                startConnect(connectionInfo.getImId());
                            } else {
                                callbackState(connectionInfo.getImId(), state);
                            }
                        } else {
                            callbackState(connectionInfo.getImId(), state);
                            if (canConnect) {
                                reConnect(connectionInfo.getImId());
                            }
                        }
                    }
                    break;
            }
            // Any enum value not handled above leaves state at OFFLINE for the log.
            AegisLogUtils.getInstance().setState(state);
            if (state == ONLINE) {
                String clientId = connectionInfo == null ? "" : connectionInfo.getImClientId();
                String imId = connectionInfo == null || StringUtils.isBlank(connectionInfo.getImId()) ? "" : connectionInfo.getImId();
                AegisLogUtils.getInstance().sendConnectSuccessLog(clientId, imId);
            } else {
                // Disconnect log type: 0 for user logout, 2 for other login or a drop in
                // foreground, 3 for a drop in background.
                int type;
                String clientId;
                String imId;
                if (connectionInfo != null) {
                    if (connectionInfo.getReason() == OffLineReason.USERLOGOUT) {
                        type = 0;
                    } else if (connectionInfo.getReason() == OffLineReason.OTHERLOGIN ){
                        type = 2;
                    }else {
                        type = isInBackground ? 3 : 2;
                    }
                    clientId = connectionInfo.getImClientId();
                    imId = connectionInfo.getImId();
                    AegisLogUtils.getInstance().sendDisconnectLog(type, clientId, imId, isInBackground, isScreenOff);
                } else {
                    AegisLogUtils.getInstance().sendDisconnectLog(1, "", connectionInfo.getImId(), isInBackground, isScreenOff);
                }

            }
        } catch (Exception e) {
           LogUtil.showLog(CLASSNAME + ":onConnectState: error !",e);
        }
    }

    /**
     * Returns early when the stored state already matches, which suppresses duplicate
     * notifications. The new state is stored right away, while listeners are notified later on the
     * main handler.
     */
    public void callbackState(final String imId, final LPEMConnectState state) {
        ConnectionInfo info = chatConfig.getConnectionInfo(imId);
        if (debug()) {
            LogUtil.showLog(CLASSNAME + ":callbackState: imId = " + imId + (info == null ? "   ConnectionInfo is null  " : "  info.getState() is  " + info.getState() + "  === reason is  " + info.getReason()) + "  param state is " + state);
        }
        if (info != null && info.getState() == state) {
            return;
        }
        if (info != null) {
            info.setState(state);
            socketState = socketHandler.getSocketState(info.getSocketId());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The reported state is derived as in getState. Example: an entry just set to
                // LOGINING while the socket is still ONLINE reports LOGINING; any non-ONLINE
                // socket state is reported as it is.
                final LPEMConnectState state = socketState == ONLINE ? (info != null ? info.getState() : OFFLINE) : socketState;
                OffLineReason reason;
                // A null reason is reported as NONE. A missing entry is reported with USERLOGOUT.
                if (info != null){
                    reason = info.getReason();
                     if (reason == null){
                         reason = OffLineReason.NONE;
                     }
                }else {
                    reason = OffLineReason.USERLOGOUT;
                }
                Collection<LPEMConnectListener> allEventListener = chatConfig.getConnectListener(imId);
                for (LPEMConnectListener lpimConnectionListener : allEventListener) {
                  lpimConnectionListener.onConnectStateChange(imId, state,reason);
                }
            }
        });



    }

    /**
     * A prepare listener can veto the reconnect by returning false.
     */
    public void reConnect(String imId) {
        LPEMPrepareReconnectListener prepareReconnectListener = chatConfig.getPrepareReconnectListener(imId);
        if (prepareReconnectListener!=null && !prepareReconnectListener.onPrepareReconnect(imId)) {
            LogUtil.showLog(CLASSNAME + ":reConnect: imId = " + imId + " ===== user stop auto connect!");
            return;
        }
        ReconnectTask reconnectTask = taskMap.get(imId);
        if (reconnectTask == null) {
            reconnectTask = new ReconnectTask(this, imId);
            taskMap.put(imId,reconnectTask);
        }
        if (debug()) {
            LogUtil.showLog(CLASSNAME + ":reConnect: imId = " + imId + " =====task.isInQueen " + reconnectTask.isInQueen());
        }
        // The in-queue flag keeps each imId to at most one pending post. The task's
        // getReconnectTime supplies the delay, and a CONNECTED event resets the task.
        if (reconnectTask.isInQueen()) {
            return;
        }
        reconnectTask.setInQueen(true);
        mainHandler.postDelayed(reconnectTask, reconnectTask.getReconnectTime());
    }

    /**
     * Forwards each heartbeat to the listeners of every entry sharing the socket id.
     */
    protected void onPingSenderRun(String socketId) {
        Collection<ConnectionInfo> connectionInfos = chatConfig.getAllConnectionInfo();
        for (ConnectionInfo info : connectionInfos) {
            if (socketId != null && socketId.equals(info.getSocketId())) {
                callbackPingSender(info);
            }
        }
    }

    private void callbackPingSender(ConnectionInfo info) {
        Collection<LPEMHeartBeatListener> pingSenderList = chatConfig.getHeartBeatListener(info.getImId());
        for (LPEMHeartBeatListener occurClient : pingSenderList) {
            occurClient.onHeartBeat();
        }
        if (info != null){
            AegisLogUtils.getInstance().sendSpeedHeartLog(info.getImClientId(),info.getImId(),isInBackground,isScreenOff);
        }else {
            AegisLogUtils.getInstance().sendSpeedHeartLog("",info.getImId(),isInBackground,isScreenOff);
        }
    }

    protected void onMessageReceived(String imId, LPMqttMessage lpMqttMessage) {
        dispatcher.onMessageReceived(imId, lpMqttMessage);
    }

    /**
     * Screen off schedules the delayed disconnect check. Screen on cancels it and schedules
     * reconnect-all.
     */
    private void setScreenOff(boolean isScreenOff) {
        this.isScreenOff = isScreenOff;
        AegisLogUtils.getInstance().sendScreenLog(isScreenOff,chatConfig);
        if (debug()) {
            LogUtil.showLog(CLASSNAME + ":setScreenOff:  " + isScreenOff);
        }
        if (isScreenOff) {
            checkDisconnect(screenOffDelayTime);
        } else {
            tryReconnectAll();
        }
    }

    /**
     * Removes any pending reconnect-all and earlier disconnect check, so only the latest lifecycle
     * event's runnable runs. Example: background, then foreground one second later, and the 3000
     * ms disconnect never fires.
     */
    private void checkDisconnect(long delayTime) {
        mainHandler.removeCallbacks(reconnectAllRunnable);
        mainHandler.removeCallbacks(disConnectRunnable);
        mainHandler.postDelayed(disConnectRunnable, delayTime);
    }

    /**
     * Re-checks canConnect when it runs, not when it was scheduled. Entries are disconnected with
     * reason NONE so reconnect-all can restore them later.
     */
    private Runnable disConnectRunnable = new Runnable() {
        @Override
        public void run() {
            boolean canConnect = canConnect();
            if (debug()) {
                LogUtil.showLog(CLASSNAME + ":disConnectRunnable run , canConnect :" + canConnect);
            }
            if (!canConnect) {
                Collection<ConnectionInfo> connectionInfos = chatConfig.getAllConnectionInfo();
                for (ConnectionInfo info : connectionInfos) {
                    doDisconnect(info.getImId(), NONE, true);
                }
            }
        }
    };

    /**
     * Uses canConnectBack, so the screen being off alone does not block reconnection.
     */
    private Runnable reconnectAllRunnable = new Runnable() {
        @Override
        public void run() {
            boolean canConnect = canConnectBack();
            if (debug()) {
                LogUtil.showLog(CLASSNAME + ":reconnectAllRunnable:  canConnect = " + canConnect);
            }
            if (canConnect) {
                Collection<ConnectionInfo> connectionInfos = chatConfig.getAllConnectionInfo();
                if (debug()) {
                    LogUtil.showLog(CLASSNAME + ":reconnectAllRunnable:  ConnectionInfos size = " + connectionInfos.size());
                }
                for (ConnectionInfo connectInfo : connectionInfos) {
                    if (debug()) {
                        LogUtil.showLog(CLASSNAME + ":reconnectAllRunnable:  connectInfo : " + connectInfo.toString());
                    }
                    // A socket that is still connected only gets the entry and socket info set to
                    // ONLINE directly. This bypasses callbackState, so no listener is notified.
                    if (isConnectedBroker(connectInfo.getSocketId())) {
                        connectInfo.setState(ONLINE);
                        SocketInfo socketInfo = chatConfig.getSocketInfo(connectInfo.getSocketId());
                        if (socketInfo != null) {
                            socketInfo.setState(ONLINE);
                        }
                        continue;
                    }
                    // Entries with a logout or other-login reason are cleared instead of
                    // reconnected.
                    if (connectInfo.getReason() == NONE) {
                        reConnectInBackground(connectInfo.getImId(),false);
                    } else {
                        chatConfig.clearInfo(connectInfo.getImId());
                    }
                }
            }
        }
    };

    /**
     * Debounces bursts of screen, network and foreground events into one pass one second later,
     * and cancels any pending disconnect check.
     */
    protected void tryReconnectAll() {
        mainHandler.removeCallbacks(disConnectRunnable);
        mainHandler.removeCallbacks(reconnectAllRunnable);
        mainHandler.postDelayed(reconnectAllRunnable, 1000);
    }

    public void onAppInBackground() {
        isInBackground = true;
        if (debug()) {
            LogUtil.showLog(CLASSNAME + ":onAppInBackground:  isInBackground true!");
        }
        AegisLogUtils.getInstance().sendAppStateLog(true,chatConfig,false);
        checkDisconnect(backgroundDelayTime);
    }

    /**
     * When isUserExit is true, no reconnect pass is scheduled.
     */
    public void onAppInForeground(boolean isUserExit) {
        isInBackground = false;
        if (debug()) {
            LogUtil.showLog(CLASSNAME + ":onAppInForeground:  isInBackground false ! app has exit " + isUserExit);
        }
        AegisLogUtils.getInstance().sendAppStateLog(true,chatConfig,isUserExit);
        if (!isUserExit) {
            tryReconnectAll();
        }
    }

    /**
     * True only when the app is in foreground, the screen is on and the network is up. Used for
     * disconnect decisions and immediate retries.
     */
    private boolean canConnect() {
        boolean hasNet = hasNet();
        boolean isConnect = !isInBackground && !isScreenOff && hasNet;
        if (debug()) {
            LogUtil.showLog(CLASSNAME + ":canConnect: isInBackground = " + isInBackground + "   isScreenOff = " + isScreenOff + "   hasNet = " + hasNet);
            LogUtil.showLog(CLASSNAME + ":canConnect: canConnect = " + isConnect);
        }
        return isConnect;
    }

    /**
     * Same as canConnect without the screen condition. Used by startConnect and reconnect-all.
     */
    private boolean canConnectBack() {
        boolean hasNet = hasNet();
        boolean isConnect = !isInBackground && hasNet;
        if (debug()) {
            LogUtil.showLog(CLASSNAME + ":canConnect: isInBackground = " + isInBackground + "   isScreenOff = " + isScreenOff + "   hasNet = " + hasNet);
            LogUtil.showLog(CLASSNAME + ":canConnect: canConnect = " + isConnect);
        }
        return isConnect;
    }

    private boolean hasNet() {
        return NetWorManager.getInstance().hasNet();
    }

    /**
     * True when no entry on this socket has reason NONE, including when no entry uses it at all.
     * socketId must be non-null, which onConnectState ensures before calling dealState.
     */
    private boolean shouldDisconnect(String socketId) {
        Collection<ConnectionInfo> connectionInfos = chatConfig.getAllConnectionInfo();
        for (ConnectionInfo info : connectionInfos) {
            if (socketId.equals(info.getSocketId()) && (info.getReason() == NONE)) {
                return false;
            }
        }
        return true;
    }

}
