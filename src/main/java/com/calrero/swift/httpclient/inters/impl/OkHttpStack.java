/*
 * Runs Volley requests over OkHttp. executeRequest turns a Volley request into an OkHttp call and
 * turns the answer back into Volley's HttpResponse. Each call derives a client from one shared
 * OkHttpClient using the request's own timeout, then merges the headers and picks the method and
 * body. It runs the call synchronously and copies the status, headers and body stream back.
 */
package com.calrero.swift.httpclient.inters.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley stack that sends requests with OkHttp.
 */
public class OkHttpStack extends BaseHttpStack {
    /**
     * Shared by every call; newBuilder clients keep its connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // One value sets the connect, read and write limits, so a 2500 ms request gets 2500 ms for
        // each phase.
        int timeout = request.getTimeoutMs();
        OkHttpClient c = client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // Copied so that the request's own map is left untouched; additionalHeaders then override
        // equal keys, e.g. request "Accept: a" plus additional "Accept: b" sends b.
        Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.addHeader(e.getKey(), e.getValue());
        }
        byte[] body = request.getBody();
        // A null Volley body means no OkHttp body.
        RequestBody requestBody = body == null ? null
                : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        switch (request.getMethod()) {
            // Sends a POST only when there is a body; otherwise the builder keeps its default GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                if (requestBody != null) {
                    builder.post(requestBody);
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                // Sends the body if there is one, otherwise a DELETE with no body.
                builder.delete(requestBody);
                break;
            case Request.Method.POST:
                // OkHttp refuses POST, PUT and PATCH without a body, so an empty one stands in.
                builder.post(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            case Request.Method.PUT:
                builder.put(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            default:
                // Any other Volley method code fails the request here.
                throw new IllegalStateException("Unknown method type.");
        }

        // Blocks the Volley network thread; I/O failures propagate as IOException.
        Response response = c.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<Header>();
        Headers h = response.headers();
        // Copies by index, so repeated names such as several Set-Cookie lines each stay.
        for (int i = 0; i < h.size(); i++) {
            responseHeaders.add(new Header(h.name(i), h.value(i)));
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return new HttpResponse(response.code(), responseHeaders);
        }
        // contentLength is -1 when the length is unknown; Volley reads the body from the stream.
        return new HttpResponse(response.code(), responseHeaders, (int) responseBody.contentLength(),
                responseBody.byteStream());
    }
}
