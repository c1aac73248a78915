/*
 * Bridges the MQTT connection manager and the service per socket id, keeping each socket's state
 * in SocketInfo entries held by ChatConfig. connect() creates or reuses an entry, starts a
 * connection tagged with a UserContext and registers this object for callbacks on the returned
 * handle. onConnectState() then moves the entry between states and forwards each state to the
 * service. disConnect() closes the broker connection and drops the entry for any reason but NONE,
 * while messages and ping ticks go straight to the service.
 */
package com.calrero.swift.emchat.service;

import com.calrero.mqtt.LPConnectAction;
import com.calrero.mqtt.LPConnectionManager;
import com.calrero.mqtt.LPConnectionOption;
import com.calrero.mqtt.LPConnectionState;
import com.calrero.mqtt.exception.LPMqttException;
import com.calrero.mqtt.listener.LPConnectActionListener;
import com.calrero.mqtt.listener.LPConnectStateListener;
import com.calrero.mqtt.listener.LPMessageReceiveListener;
import com.calrero.mqtt.listener.LPTimerPingSenderListener;
import com.calrero.mqtt.message.LPMqttMessage;
import com.calrero.mqtt.message.LPMqttToken;
import com.calrero.swift.emchat.message.UserContext;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.emchat.status.OffLineReason;
import com.calrero.swift.emchat.utils.StringUtils;
import com.calrero.swift.emchat.utils.config.ChatConfig;
import com.calrero.swift.emchat.utils.config.SocketInfo;

public class SocketHandler implements LPConnectActionListener,
        LPConnectStateListener, LPMessageReceiveListener,
        LPTimerPingSenderListener {
    private ChatConfig chatConfig;
    private LPIMService service;
    private LPConnectionManager manager;

    private final int DEFAULT_COUNT = 3;

    public SocketHandler(ChatConfig chatConfig, LPIMService service) {
        this.chatConfig = chatConfig;
        this.service = service;
        manager = LPConnectionManager.getInstance(ChatConfig.getContext());
    }

    public void connect(String socketId, LPConnectionOption option) {
        SocketInfo info = chatConfig.getSocketInfo(socketId);
        if (info == null) {
            info = new SocketInfo();
            info.setSocketId(socketId);
            chatConfig.addSocketInfo(socketId, info);
        }
        // Only an OFFLINE entry starts a connection; a LOGINING or ONLINE socket returns here, so
        // repeated calls open no second connection.
        if (info.getState() != LPEMConnectState.OFFLINE) {
            return;
        }
        UserContext ctx = new UserContext();
        // The context records option.clientId and callbacks look SocketInfo up by it, so they find
        // this entry only when the client id equals socketId.
        ctx.socketId = option.clientId;
        option.userContext = ctx;
        String handle = manager.connect(option);
        // LOGINING is set at once; ONLINE comes only when onConnectState receives CONNECTED.
        info.setState(LPEMConnectState.LOGINING);
        info.setClientHandle(handle);
        info.setReason(OffLineReason.NONE);
        // Listeners are added after connect returns because they are keyed by the handle it
        // produces.
        manager.addConnectActionListener(handle, this);
        manager.addReceiveMessageListener(handle, this);
        manager.setPingSenderListener(handle, this);
        manager.addConnectStateListener(handle, this);
    }

    public void disConnect(String socketId, OffLineReason reason) {
        SocketInfo info = chatConfig.getSocketInfo(socketId);
        if (info == null) {
            return;
        }
        // A live connection is only asked to disconnect; its state is not changed here.
        if (isConnect(socketId)) {
            offlineBroker(info.getClientHandle());
        } else {
            // A socket not reported connected but still LOGINING or ONLINE has any handle
            // disconnected and is marked OFFLINE at once.
            if (LPEMConnectState.OFFLINE != info.getState()) {
                if (!StringUtils.isBlank(info.getClientHandle())) {
                    offlineBroker(info.getClientHandle());
                }
                info.setState(LPEMConnectState.OFFLINE);
            }
        }
        info.setReason(reason);
        // NONE keeps the entry for a later connect; OTHERLOGIN or USERLOGOUT removes it, after
        // which isConnect is false and getSocketState gives OFFLINE.
        if (reason != OffLineReason.NONE) {
            chatConfig.removeSocketInfo(socketId);
        }
    }

    private void offlineBroker(String clientHandle) {
        manager.disconnect(clientHandle);
    }

    public boolean isConnect(String socketId) {
        SocketInfo info = chatConfig.getSocketInfo(socketId);
        // A missing entry or blank handle counts as not connected without asking the manager.
        if (info == null || StringUtils.isBlank(info.getClientHandle())) {
            return false;
        }
        return manager.isConnected(info.getClientHandle());
    }

    public LPEMConnectState getSocketState(String socketId) {
        SocketInfo info = chatConfig.getSocketInfo(socketId);
        if (info == null || StringUtils.isBlank(info.getClientHandle())) {
            return LPEMConnectState.OFFLINE;
        }
        return info.getState();
    }

    @Override
    public void onConnectAction(String clientHandle, Object userContext,
            LPConnectAction action, LPMqttToken token, LPMqttException e) {

    }

    @Override
    public void onConnectState(String clientHandle, Object userContext,
            LPConnectionState state) {
        // Callbacks lacking a UserContext are ignored, including the forward to the service.
        if (userContext instanceof UserContext) {
            UserContext ctx = (UserContext) userContext;
            SocketInfo info = chatConfig.getSocketInfo(ctx.socketId);
            switch (state) {
            case CONNECTED: // 接收到onConnected且未正常连接时，断开连接
                if (info == null) {
                    offlineBroker(clientHandle);
                } else {
                    info.setState(LPEMConnectState.ONLINE);
                }
                break;
            case CONNECTING:
                break;
            case DISCONNECTED:
                if (info != null) {
                    info.setState(LPEMConnectState.OFFLINE);
                }
                break;
            }
            // The service hears every state, including CONNECTING and connections just closed for
            // lacking an entry.
            service.onConnectState(ctx.socketId, state);
        }
    }

    @Override
    public void onConnectLost(String clientHandle, Object userContext,
            LPMqttException e) {

    }

    @Override
    public void onMessageReceived(String clientHandle, String topic,
            Object userContext, LPMqttMessage message) {
        service.onMessageReceived(clientHandle, message);
    }

    @Override
    public void onPingSenderRun(String clientHandle, Object userContext) {
        if (userContext instanceof UserContext) {
            UserContext ctx = (UserContext) userContext;
            service.onPingSenderRun(ctx.socketId);
        }
    }
}
