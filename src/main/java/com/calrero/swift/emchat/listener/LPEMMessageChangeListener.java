/*
 * Single argument-free callback, onMessageChange, that carries no detail about what changed.
 */
package com.calrero.swift.emchat.listener;

public interface LPEMMessageChangeListener {
    void onMessageChange();
}
