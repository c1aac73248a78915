package com.calrero.swift.httpclient.error;

/**
 * The request timed out.
 */
public class TimeoutErrorProxy extends HttpErrorProxy {
    public TimeoutErrorProxy(String errorMsg) {
        super(errorMsg);
    }
}
