/*
 * Callback handed a received message with its topic, client handle and user context.
 */
package com.calrero.mqtt.listener;

import com.calrero.mqtt.message.LPMqttMessage;

/**
 * 接收服务端 message的回调
 */
public interface LPMessageReceiveListener {

    public void onMessageReceived(String clientHandle, String topic, Object userContext, LPMqttMessage message);

}
