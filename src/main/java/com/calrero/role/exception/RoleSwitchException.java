/*
 * Unchecked exception that carries a message for a failed role switch.
 */
package com.calrero.role.exception;

/**
 * 身份切换异常
 */
public class RoleSwitchException extends RuntimeException {
    public RoleSwitchException(String message) {
        super(message);
    }
}
