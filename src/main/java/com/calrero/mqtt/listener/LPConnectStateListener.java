/*
 * Callback receiving a connection state with its client handle and user context.
 */
package com.calrero.mqtt.listener;

import com.calrero.mqtt.LPConnectionState;

/**
 * 连接时的所有事件状态
 */
public interface LPConnectStateListener {

    public void onConnectState(String clientHandle, Object userContext, LPConnectionState state);


}
