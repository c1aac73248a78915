/*
 * Marks a refused-credentials failure by its type; both constructors leave all work to
 * HttpErrorProxy.
 */
package com.calrero.swift.httpclient.error;

/**
 * The server refused the request's credentials (401/403).
 */
public class AuthFailureErrorProxy extends HttpErrorProxy {
    public AuthFailureErrorProxy(String errorMsg) {
        super(errorMsg);
    }

    public AuthFailureErrorProxy(NetworkResponseProxy response) {
        super(response);
    }
}
