/*
 * Captures a Paho token as a plain object: its response wrapped as an LPWireMessage, its message
 * id, its user context and, for delivery tokens, the delivered message. All fields are set once in
 * the constructor and have no setters.
 */
package com.calrero.mqtt.message;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class LPMqttToken {

    /**
     * 接受的 wire 对象
     */
    private LPWireMessage wireMessage;
    /**
     * 使用者相关，携带信息
     */
    private Object userContext;
    /**
     * 是否是收到消息
     */
    private boolean isDeliver;
    /**
     * 核心发送或者收到的消息体
     */
    private LPMqttMessage mqttMessage;
    /**
     * 消息id
     */
    private int messageId;


    public LPMqttToken(IMqttToken token) {
        // The wrapper is always created, so getWireMessage never returns null, even when the token
        // has nothing readable.
        this.wireMessage = new LPWireMessage(token.getResponse());
        this.messageId = token.getMessageId();
        this.userContext = token.getUserContext();

        this.isDeliver = false;
        // Only delivery tokens carry a message; for any other token isDeliver stays false and
        // getMqttMessage returns null.
        if (token instanceof IMqttDeliveryToken) {
            // self message parser
            this.isDeliver = true;
            // If reading the message throws, mqttMessage stays null and the token is still built.
            try {
                this.mqttMessage = new LPMqttMessage(((IMqttDeliveryToken) token).getMessage());
            } catch (Exception e) {
            }
        }
    }


    /*
     * 是否是 收的消息
     */
    public boolean isDeliver() {
        return isDeliver;
    }

    public LPWireMessage getWireMessage() {
        return wireMessage;
    }

    public int getMessageId() {
        return messageId;
    }


    public LPMqttMessage getMqttMessage() {
        return mqttMessage;
    }


    public Object getUserContext() {
        return userContext;
    }


}
