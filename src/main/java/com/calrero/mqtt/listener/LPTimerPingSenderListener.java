/*
 * Callback taking a client handle and user context for ping sender runs.
 */
package com.calrero.mqtt.listener;

/**
 * ping 相关 回调
 */
public interface LPTimerPingSenderListener {

    public void onPingSenderRun(String clientHandle, Object userContext);


}
