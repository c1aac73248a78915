package com.calrero.swift.httpclient.error;

import java.util.Map;

/**
 * The HTTP answer carried by an error: status, body and headers.
 */
public class NetworkResponseProxy {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean notModified;

    public NetworkResponseProxy(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
    }
}
