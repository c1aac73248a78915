/*
 * Declares the base operations of an IM client facade: logging an account in and out,
 * disconnecting, clearing local data, reading unread counts and connection state, and registering
 * listeners. Almost every method is keyed by an imId string, so one implementation can serve
 * several accounts. The no-argument disconnect and the LPReceiveMessageListener pair are the
 * exceptions. Only getAllUnReadCount and getConnectState return a value; everything else is void
 * and reports through listener or callback arguments. Listeners come in add/remove pairs that take
 * the same imId and instance.
 */
package com.calrero.swift.emchat.inter;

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
import com.calrero.swift.emchat.status.LPEMConnectState;

/**
 * Mqtt IM SDK外观类的基础接口类
 */
public interface IBaseEmchat {
    void login(String imId);

    void clearLocalData(String imId, LPEMCommonCallback callback);

    /**
     * Takes no imId, unlike the overload below, so this declaration alone does not say which
     * accounts it affects.
     */
    void disconnect();

    void disconnect(String imId);

    void logout(String imId);

    /**
     * Per-account registration; the matching remove method takes the same imId and listener pair.
     */
    void addLPReceiveMessageListener(String imId, LPReceiveEMMessageListener lpReceiveMessageListener);

    void removeLPReceiveMessageListener(String imId, LPReceiveEMMessageListener lpReceiveMessageListener);

    /**
     * Unlike the receive listener above, this LPReceiveMessageListener registration takes no imId.
     */
    void addLPMessageListener(LPReceiveMessageListener lpMessageListener);

    void removeLPMessageListener(LPReceiveMessageListener lpMessageListener);

    void addRevokeMessageListener(String imId, LPEMRevokeMessageListener revokeMessageListener);

    void removeRevokeMessageListener(String imId, LPEMRevokeMessageListener revokeMessageListener);

    void addOnMessageDeleteListener(String imId, LPOnMessageDeleteListener lpOnMessageDeleteListener);

    void removeOnMessageDeleteListener(String imId, LPOnMessageDeleteListener lpOnMessageDeleteListener);

    void addUnReadCountChangeListener(String imId, LPEMMessageUnReadCountChangeListener lpOnUnReadNumChanageListener);

    void removeUnReadCountChangeListener(String imId, LPEMMessageUnReadCountChangeListener
            lpOnUnReadNumChanageListener);

    /**
     * Of the three account-wide unread operations here, only getAllUnReadCount hands back its
     * result directly, as an int.
     */
    void markAllMessageAsRead(String imId);

    int getAllUnReadCount(String imId);

    void initAllUnReadCount(String imId);

    void addGroupListener(String imId, LPEMGroupListener coverPayloadListener);

    void removeGroupListener(String imId, LPEMGroupListener coverPayloadListener);
    /**
     * 清除群组监听器
     *
     * @param imId
     */
    void clearGroupListener(String imId);

    /**
     * 连接状态变化的监听器
     *
     * @param imId
     * @param connectListener
     */
    void addLPEMConnectListener(String imId, LPEMConnectListener connectListener);

    void removeLPEMConnectListener(String imId, LPEMConnectListener connectListener);

    /**
     * 心跳监听器
     *
     * @param imId
     * @param hxHeartBeatListener
     */
    void addLPEMHeartBeatListener(String imId, LPEMHeartBeatListener hxHeartBeatListener);

    void removeLPEMHeartBeatListener(String imId, LPEMHeartBeatListener hxHeartBeatListener);

    /**
     * 获取连接状态
     *
     * @param imId
     * @return
     */
    LPEMConnectState getConnectState(String imId);

    /**
     * 会话操作事件的监听器，置顶，发起，取消，离开，读状态变化
     *
     * @param imId
     * @param lpemConversationListener
     */
    void addLPEMConversationListener(String imId, LPEMConversationListener lpemConversationListener);

    void removeLPEMConversationListener(String imId, LPEMConversationListener lpemConversationListener);

    /**
     * 透传消息监听器
     *
     * @param imId
     * @param coverPayloadListener
     */
    void addCoverPayloadMessageListener(String imId, LPEMCoverPayloadListener coverPayloadListener);

    void removeCoverPayloadMessageListener(String imId, LPEMCoverPayloadListener coverPayloadListener);

    /**
     * 过滤器，接受到的消息是否添加到会话表
     *
     * @param imId
     * @param filter
     */
    void addLPEMMessageFilter(String imId, LPEMMessageFilter filter);

    /**
     * Takes only the imId, unlike the other remove methods, so the filter to remove is identified
     * by account alone.
     */
    void removeLPEMMessageFilter(String imId);
}
