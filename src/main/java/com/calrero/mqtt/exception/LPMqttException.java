/*
 * Wraps Paho MQTT failures as one exception type, from any cause or another MqttException's reason
 * code and cause.
 */
package com.calrero.mqtt.exception;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * 封装的Mqtt异常
 */
public class LPMqttException extends MqttException {

    public LPMqttException(Throwable cause) {
        super(cause);
    }

    public LPMqttException(MqttException ext) {
        super(ext.getReasonCode(), ext.getCause());
    }




}
