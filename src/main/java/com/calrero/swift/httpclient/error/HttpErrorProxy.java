package com.calrero.swift.httpclient.error;

/**
 * A failed request, whatever the client (Volley or OkHttp). msgcode is the local error code or
 * the HTTP status; networkResponse is the answer, when there was one.
 */
public class HttpErrorProxy extends Exception {
    public final NetworkResponseProxy networkResponse;
    public int msgcode;

    public HttpErrorProxy() {
        networkResponse = null;
    }

    public HttpErrorProxy(NetworkResponseProxy response) {
        networkResponse = response;
        if (response != null) {
            msgcode = response.statusCode;
        }
    }

    public HttpErrorProxy(String errorMsg) {
        super(errorMsg);
        networkResponse = null;
    }

    public HttpErrorProxy(String errorMsg, int code) {
        super(errorMsg);
        networkResponse = null;
        msgcode = code;
    }

    public HttpErrorProxy(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
