package com.calrero.swift.inter.serivcemodel;

/**
 * Thrown when a client is asked for with a callback that has no response class set.
 */
public class CallbackException extends Exception {

    public CallbackException() {
        super("callback or its response class is null");
    }
}
