/*
 * Lists two logout causes, each carrying a byte code (0 and 1).
 */
package com.calrero.recruit.base;

/**
 * 退出登录原因
 */
public enum LogoutReason {

    /**
     * 主动触发退出登录
     */
    BY_USER((byte) 0),
    BY_OTHERS((byte) 1);

    private byte reason;

    LogoutReason(byte _reason) {
        reason = _reason;
    }
}
