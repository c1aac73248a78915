/*
 * Listener with one argument-free callback, onHeartBeat.
 */
package com.calrero.swift.emchat.listener;

public interface LPEMHeartBeatListener {
    void onHeartBeat();
}
