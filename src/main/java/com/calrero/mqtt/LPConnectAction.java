/*
 * Names the operations whose outcomes are reported to action listeners.
 */
package com.calrero.mqtt;

/**
 * connect action
 */
public enum LPConnectAction {
    CONNECT, DISCONNECT, SUBSCRIBE, DISSUBSCRIBE
}
