/*
 * Holds a Paho message's payload, QoS, retained and duplicate flags and id, and renders them as
 * text for logging. The no-argument constructor leaves QoS at 1 and both flags false, while the
 * other constructor reads every field from the given MqttMessage.
 */
package com.calrero.mqtt.message;

import java.util.Arrays;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class LPMqttMessage {

    private byte[] payload;
    private int qos = 1;
    private boolean retained = false;
    private boolean dup = false;
    private int messageId;


    public LPMqttMessage() {

    }

    public LPMqttMessage(MqttMessage mqttMessage) {
        this.payload = mqttMessage.getPayload();
        this.qos = mqttMessage.getQos();
        this.retained = mqttMessage.isRetained();
        this.dup = mqttMessage.isDuplicate();
        this.messageId = mqttMessage.getId();

    }

    public byte[] getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("LPMqttMessage{");
        buf.append("messageId=");
        buf.append(messageId);
        buf.append(", qos=");
        buf.append(qos);
        buf.append(", retained=");
        buf.append(retained);
        buf.append(", dup=");
        buf.append(dup);
        buf.append(",payload=");
        // Arrays.toString prints the payload as signed byte values, for example [72, 105], or the
        // text null when no payload was set.
        buf.append(Arrays.toString(payload));
        buf.append("}");
        return buf.toString();
    }
}
