/*
 * Connection states of a socket, each holding a private numeric code.
 */
package com.calrero.swift.emchat.status;

public enum LPEMConnectState {
    OFFLINE(1), LOGINING(2), ONLINE(3);

    private int state;

    LPEMConnectState(int s) {
        state = s;
    }

}
