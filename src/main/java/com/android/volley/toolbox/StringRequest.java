/*
 * A Volley string request on the app's BaseRequest. The listener is read and cleared under a lock,
 * so a request that was cancelled delivers nothing. The response bytes are gunzipped only when the
 * gzipPrase flag is set and the body starts with the gzip magic bytes. The bytes are then decoded
 * with the charset parsed from the headers, and cache headers are attached to the success
 * response.
 */
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.calrero.swift.httpclient.bean.request.BaseRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

/**
 * A request for a response body as a String. The app's own version of Volley's StringRequest, on the
 * app's BaseRequest (string body, gzip flag): with setGzipPrase(true) a gzip-compressed body is
 * unpacked before it is decoded.
 */
public class StringRequest extends BaseRequest<String> {

    /**
     * Guards mListener between cancel on the caller's thread and deliverResponse on Volley's
     * delivery thread.
     */
    private final Object mLock = new Object();
    private Response.Listener<String> mListener;

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * A shorthand for a GET request.
     */
    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (mLock) {
            // After cancel the listener is gone, so a response that arrives later is dropped
            // without any call.
            mListener = null;
        }
    }

    @Override
    protected void deliverResponse(String response) {
        Response.Listener<String> listener;
        synchronized (mLock) {
            // The listener is copied under the lock and called outside it, so the listener's code
            // never runs while the lock is held.
            listener = mListener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        // The flag alone is not enough, so an uncompressed body passes through unchanged. The
        // bytes are masked with 0xff because Java bytes are signed: 0x8b is stored as -117. A body
        // of 2 bytes or fewer is never unpacked.
        if (gzipPrase && data != null && data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
            data = gunzip(data);
        }
        String parsed;
        try {
            parsed = new String(data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default instead of failing
            // the request.
            parsed = new String(data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Unpacks the whole body in 4096-byte chunks. On an IOException it returns the original
     * compressed bytes, and those are then decoded as text as they are.
     */
    private static byte[] gunzip(byte[] data) {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return data;
        }
    }
}
