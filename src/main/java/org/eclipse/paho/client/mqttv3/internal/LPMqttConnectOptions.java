package org.eclipse.paho.client.mqttv3.internal;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * MqttConnectOptions that also carry the quiesce and disconnect timeouts of the connection
 * (the app's own addition in Paho's package).
 */
public class LPMqttConnectOptions extends MqttConnectOptions {
    private long quiesceTimeout;
    private long disconnectTimeout;

    public void setQuiesceTimeout(long quiesceTimeout) {
        this.quiesceTimeout = quiesceTimeout;
    }

    public void setDisconnectTimeout(long disconnectTimeout) {
        this.disconnectTimeout = disconnectTimeout;
    }
}
