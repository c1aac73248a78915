/*
 * Lists the connection states reported to listeners, each carrying a fixed integer value.
 */
package com.calrero.mqtt;

/**
 * connect state
 */
public enum LPConnectionState {
    NONE(0), CONNECTING(1), CONNECTED(2), DISCONNECTING(3), DISCONNECTED(4), CLOSED(5);

    private int state;

    LPConnectionState(int value) {
        state = value;
    }
}
