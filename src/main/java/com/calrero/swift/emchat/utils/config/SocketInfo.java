/*
 * Holds the identity and live status of one socket connection: a unique id, a short client handle,
 * a connect state and an offline reason. The state starts as OFFLINE and the reason as NONE, and
 * the setters change them with no checks, so passing null makes the getters return null. toString
 * prints all four fields for logging.
 */
package com.calrero.swift.emchat.utils.config;

import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.emchat.status.OffLineReason;

/**
 * 用于标记特定socket的状态和clientHandle
 *
 */
public class SocketInfo {

    //socketId是socket的唯一标识
    private String socketId;
    //clientHandle作为标记一条socket链接的简写符号
    private String clientHandle;
    //标记socket的状态
    private LPEMConnectState state = LPEMConnectState.OFFLINE;
    //标记socket掉线的原因
    private OffLineReason reason = OffLineReason.NONE;

    public String getSocketId() {
        return socketId;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    public LPEMConnectState getState() {
        return state;
    }

    public void setState(LPEMConnectState state) {
        this.state = state;
    }

    public String getClientHandle() {
        return clientHandle;
    }

    public void setClientHandle(String clientHandle) {
        this.clientHandle = clientHandle;
    }

    public OffLineReason getReason() {
        return reason;
    }

    public void setReason(OffLineReason reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "SocketInfo{" +
                "socketId='" + socketId + '\'' +
                ", clientHandle='" + clientHandle + '\'' +
                ", state=" + state +
                ", reason=" + reason +
                '}';
    }
}
