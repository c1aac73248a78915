/*
 * Front for one chat client that splits each call across three collaborators. Connect, disconnect
 * and state queries go to an LPIMService built here. Local data, read marks and login/logout
 * bookkeeping go to the Dispatcher. Every add, remove or clear of a listener or filter is handed
 * to the ChatConfig. The service and dispatcher are wired to each other in the constructor. Almost
 * every call is keyed by an imId; the LPMessageListener pair and the no-argument disconnect take
 * none.
 */
package com.calrero.swift.emchat.inter.impl;

import com.calrero.swift.emchat.inter.IBaseEmchat;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.listener.LPEMConnectListener;
import com.calrero.swift.emchat.listener.LPEMConversationListener;
import com.calrero.swift.emchat.listener.LPEMCoverPayloadListener;
import com.calrero.swift.emchat.listener.LPEMGroupListener;
import com.calrero.swift.emchat.listener.LPEMHeartBeatListener;
import com.calrero.swift.emchat.listener.LPEMMessageFilter;
import com.calrero.swift.emchat.listener.LPEMMessageUnReadCountChangeListener;
import com.calrero.swift.emchat.listener.LPEMRevokeMessageListener;
import com.calrero.swift.emchat.listener.LPOnMessageDeleteListener;
import com.calrero.swift.emchat.listener.LPReceiveEMMessageListener;
import com.calrero.swift.emchat.listener.LPReceiveMessageListener;
import com.calrero.swift.emchat.message.Dispatcher;
import com.calrero.swift.emchat.service.LPIMService;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.emchat.utils.config.ChatConfig;

/**
 * 连接与监听器实现: owns the connection service; listeners are kept per imId in ChatConfig.
 */
public class BaseEmchatImpl implements IBaseEmchat {
    private final ChatConfig chatConfig;
    private final Dispatcher dispatcher;
    /**
     * Created by this class and shared with the dispatcher through setService. It is never
     * replaced, so getConnectState reads the same service that login and logout use.
     */
    private final LPIMService service;

    /**
     * The service is built from the same config and dispatcher passed in, then handed back to the
     * dispatcher so the dispatcher can reach the connection. The two steps can't swap order, since
     * the service must exist before it is set.
     */
    public BaseEmchatImpl(ChatConfig chatConfig, Dispatcher dispatcher) {
        this.chatConfig = chatConfig;
        this.dispatcher = dispatcher;
        this.service = new LPIMService(chatConfig, dispatcher);
        dispatcher.setService(service);
    }

    @Override
    public void login(String imId) {
        // Opens the connection for imId first and only then tells the dispatcher of the login.
        // Neither call's outcome is returned, so the caller checks getConnectState.
        service.connect(imId);
        dispatcher.login(imId);
    }

    @Override
    public void clearLocalData(String imId, LPEMCommonCallback callback) {
        dispatcher.clearLocalData(imId, callback);
    }

    /**
     * Calls disconnectByUser with no imId. Unlike logout, the dispatcher is not told, so only the
     * connection is affected.
     */
    @Override
    public void disconnect() {
        service.disconnectByUser();
    }

    @Override
    public void disconnect(String imId) {
        service.disconnectByUser(imId);
    }

    /**
     * Login in reverse order: the user-initiated disconnect for imId comes first, then
     * dispatcher.logout. disconnect(imId) does only the first step.
     */
    @Override
    public void logout(String imId) {
        service.disconnectByUser(imId);
        dispatcher.logout(imId);
    }

    @Override
    public void addLPReceiveMessageListener(String imId, LPReceiveEMMessageListener listener) {
        chatConfig.addReceiveEMMessageListener(imId, listener);
    }

    @Override
    public void removeLPReceiveMessageListener(String imId, LPReceiveEMMessageListener listener) {
        chatConfig.removeReceiveEMMessageListener(imId, listener);
    }

    /**
     * The only listener pair not keyed by imId. It takes LPReceiveMessageListener, a different
     * type from the imId-keyed LPReceiveEMMessageListener pair above.
     */
    @Override
    public void addLPMessageListener(LPReceiveMessageListener listener) {
        chatConfig.addLPMessageListener(listener);
    }

    @Override
    public void removeLPMessageListener(LPReceiveMessageListener listener) {
        chatConfig.removeLPMessageListener(listener);
    }

    @Override
    public void addRevokeMessageListener(String imId, LPEMRevokeMessageListener listener) {
        chatConfig.addRevokeMessageListener(imId, listener);
    }

    @Override
    public void removeRevokeMessageListener(String imId, LPEMRevokeMessageListener listener) {
        chatConfig.removeRevokeMessageListener(imId, listener);
    }

    @Override
    public void addOnMessageDeleteListener(String imId, LPOnMessageDeleteListener listener) {
        chatConfig.addOnMessageDeleteListener(imId, listener);
    }

    @Override
    public void removeOnMessageDeleteListener(String imId, LPOnMessageDeleteListener listener) {
        chatConfig.removeOnMessageDeleteListener(imId, listener);
    }

    @Override
    public void addUnReadCountChangeListener(String imId, LPEMMessageUnReadCountChangeListener listener) {
        chatConfig.addUnReadCountChangeListener(imId, listener);
    }

    @Override
    public void removeUnReadCountChangeListener(String imId, LPEMMessageUnReadCountChangeListener listener) {
        chatConfig.removeUnReadCountChangeListener(imId, listener);
    }

    @Override
    public void markAllMessageAsRead(String imId) {
        dispatcher.markAllMessageAsRead(imId);
    }

    /**
     * Read straight from chatConfig, while initAllUnReadCount and markAllMessageAsRead go through
     * the dispatcher.
     */
    @Override
    public int getAllUnReadCount(String imId) {
        return chatConfig.getAllUnreadCount(imId);
    }

    @Override
    public void initAllUnReadCount(String imId) {
        dispatcher.initAllUnReadCount(imId);
    }

    @Override
    public void addGroupListener(String imId, LPEMGroupListener listener) {
        chatConfig.addGroupListener(imId, listener);
    }

    @Override
    public void removeGroupListener(String imId, LPEMGroupListener listener) {
        chatConfig.removeGroupListener(imId, listener);
    }

    /**
     * Drops the group listeners for imId as a whole, unlike removeGroupListener, which takes one
     * listener.
     */
    @Override
    public void clearGroupListener(String imId) {
        chatConfig.clearGroupListener(imId);
    }

    @Override
    public void addLPEMConnectListener(String imId, LPEMConnectListener listener) {
        chatConfig.addConnectListener(imId, listener);
    }

    @Override
    public void removeLPEMConnectListener(String imId, LPEMConnectListener listener) {
        chatConfig.removeConnectListener(imId, listener);
    }

    @Override
    public void addLPEMHeartBeatListener(String imId, LPEMHeartBeatListener listener) {
        chatConfig.addHeartBeatListener(imId, listener);
    }

    @Override
    public void removeLPEMHeartBeatListener(String imId, LPEMHeartBeatListener listener) {
        chatConfig.removeHeartBeatListener(imId, listener);
    }

    /**
     * Asks the service, not chatConfig, so the state comes from the connection owned by this
     * instance.
     */
    @Override
    public LPEMConnectState getConnectState(String imId) {
        return service.getState(imId);
    }

    @Override
    public void addLPEMConversationListener(String imId, LPEMConversationListener listener) {
        chatConfig.addConversationListener(imId, listener);
    }

    @Override
    public void removeLPEMConversationListener(String imId, LPEMConversationListener listener) {
        chatConfig.removeConversationListener(imId, listener);
    }

    @Override
    public void addCoverPayloadMessageListener(String imId, LPEMCoverPayloadListener listener) {
        chatConfig.addCoverMessageListener(imId, listener);
    }

    @Override
    public void removeCoverPayloadMessageListener(String imId, LPEMCoverPayloadListener listener) {
        chatConfig.removeCoverMessageListener(imId, listener);
    }

    @Override
    public void addLPEMMessageFilter(String imId, LPEMMessageFilter filter) {
        chatConfig.addFilter(imId, filter);
    }

    /**
     * Takes only the imId, so the filter is removed by account rather than by instance as in the
     * other remove methods.
     */
    @Override
    public void removeLPEMMessageFilter(String imId) {
        chatConfig.removeFilter(imId);
    }
}
