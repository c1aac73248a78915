/*
 * Why a socket went offline; SocketHandler keeps entries only for NONE.
 */
package com.calrero.swift.emchat.status;

public enum OffLineReason {
    NONE(1), OTHERLOGIN(2), USERLOGOUT(3);

    private int state;

    OffLineReason(int state) {
        this.state = state;
    }

}
