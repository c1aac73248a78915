/*
 * Single callback that reports a total unread count as an int.
 */
package com.calrero.swift.emchat.listener;

public interface LPEMMessageUnReadCountChangeListener {
    void onAllUnReadCountChange(int count);
}
