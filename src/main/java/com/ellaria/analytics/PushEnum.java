package com.ellaria.analytics;

/**
 * Source of a push key record.
 */
public enum PushEnum {
    PUSH,
    SECRET
}
