package com.calrero.swift.httpclient.error;

/**
 * A failed request, whatever the client (Volley or OkHttp). msgcode is the local error code or
 * the HTTP status; networkResponse is the answer, when there was one. A plain bean, not a
 * Throwable: the batch helper copies it through Gson.
 */
public class HttpErrorProxy {
    public final NetworkResponseProxy networkResponse;
    public int msgcode;
    private String message;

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
        message = errorMsg;
        networkResponse = null;
    }

    public HttpErrorProxy(String errorMsg, int code) {
        message = errorMsg;
        networkResponse = null;
        msgcode = code;
    }

    public HttpErrorProxy(Throwable cause) {
        message = cause == null ? null : cause.toString();
        networkResponse = null;
    }

    public String getMessage() {
        return message;
    }
}
