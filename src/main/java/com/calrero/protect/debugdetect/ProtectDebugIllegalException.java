/*
 * Unchecked exception that KeyDetect.start throws when given a null Context.
 */
package com.calrero.protect.debugdetect;

/**
 * 提醒异常.
 */

public class ProtectDebugIllegalException extends IllegalArgumentException {
    public ProtectDebugIllegalException(String message) {
        super(message);
    }
}
