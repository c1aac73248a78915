/*
 * Unchecked IllegalArgumentException subtype that carries only a message.
 */
package com.calrero.protect.dexdetect;

/**
 * 提醒异常.
 */

public class ProtectEmulatorIllegalException extends IllegalArgumentException {
    public ProtectEmulatorIllegalException(String message) {
        super(message);
    }
}
