/*
 * Checked exception that carries only a message, for errors raised inside this wrapper layer.
 */
package com.calrero.emchat.wrapper.exception;

/**
 * 内部异常
 */
public class IMWrapperException extends Exception {
    public IMWrapperException(String msg) {
        super(msg);
    }
}
