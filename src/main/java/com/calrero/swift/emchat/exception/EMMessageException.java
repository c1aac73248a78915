/*
 * Plain checked exception that carries only an optional detail message or a wrapped cause, with no
 * code.
 */
package com.calrero.swift.emchat.exception;

public class EMMessageException extends Exception {
    public EMMessageException() {
    }

    public EMMessageException(String detailMessage) {
        super(detailMessage);
    }

    public EMMessageException(Throwable throwable) {
        super(throwable);
    }
}
