/*
 * Single hook that is given a uid string and must answer with a boolean.
 */
package com.calrero.swift.emchat.listener;

public interface LPEMPrepareReconnectListener {
    boolean onPrepareReconnect(String uid);
}
