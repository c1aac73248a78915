package com.calrero.swift.push.listener;

/**
 * How a push message arrived: as a shown notification or as a command (pass-through) message.
 */
public enum PushType {
    NOTIFIY, CMD
}
