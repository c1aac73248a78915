/*
 * Wraps a Paho internal wire message so callers can log its id, type, key and payload without
 * handling the internal wire class themselves.
 */
package com.calrero.mqtt.message;

import java.util.Arrays;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

public class LPWireMessage {


    private MqttWireMessage wireMessage;


    /**
     * Protected, so only this package and subclasses can build one; LPMqttToken passes in a
     * token's response.
     */
    protected LPWireMessage(MqttWireMessage wireMessage) {
        this.wireMessage = wireMessage;
    }

    @Override
    public String toString() {
        try {
            StringBuffer buf = new StringBuffer();
            buf.append("LPWireMessage{");
            buf.append("messageId=");
            buf.append(wireMessage.getMessageId());
            buf.append(",type=");
            buf.append(wireMessage.getType());
            buf.append(",key=");
            buf.append(wireMessage.getKey());
            buf.append(",payload=");
            buf.append(Arrays.toString(wireMessage.getPayload()));
            buf.append("}");
            return buf.toString();
        } catch (Exception e) {
            // Any failure while reading the wrapped message, including a null wrapped message,
            // yields an empty string instead of throwing.
            return "";
        }
    }


}
