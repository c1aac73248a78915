/*
 * Drives the MQTT keep-alive for the Paho client on a daemon Timer. init stores the ClientComms.
 * start creates the timer and schedules the first check after the keep-alive interval. Each run
 * notifies the listener, then calls checkForActivity, from which Paho calls schedule for the next
 * run. set and setListener supply the values passed to the listener.
 */
package com.calrero.mqtt.internal;

import com.calrero.mqtt.listener.LPTimerPingSenderListener;

import org.eclipse.paho.client.mqttv3.MqttPingSender;
import org.eclipse.paho.client.mqttv3.internal.ClientComms;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 基于Timer的心跳发送器，每次发送前通知监听
 */
public class LPTimerPingSender implements MqttPingSender {
    private ClientComms comms;
    private Timer timer;
    private String clientHandle;
    private Object userContext;
    private LPTimerPingSenderListener listener;

    public void set(String clientHandle, Object userContext) {
        this.clientHandle = clientHandle;
        this.userContext = userContext;
    }

    public void setListener(LPTimerPingSenderListener listener) {
        this.listener = listener;
    }

    @Override
    public void init(ClientComms comms) {
        this.comms = comms;
    }

    @Override
    public void start() {
        // The daemon timer does not keep the process alive. Call set before start, or the thread
        // name gets a null handle.
        timer = new Timer("MQTT Ping: " + clientHandle, true);
        schedule(comms.getKeepAlive());
    }

    @Override
    public void stop() {
        if (timer != null) {
            // A cancelled Timer cannot take new tasks, so the next start builds a new one.
            timer.cancel();
        }
    }

    @Override
    public void schedule(long delayInMilliseconds) {
        // Each call queues one single-shot task, delayInMilliseconds from now.
        timer.schedule(new PingTask(), delayInMilliseconds);
    }

    private class PingTask extends TimerTask {
        @Override
        public void run() {
            if (listener != null) {
                // The listener runs before checkForActivity on every tick.
                listener.onPingSenderRun(clientHandle, userContext);
            }
            comms.checkForActivity();
        }
    }
}
