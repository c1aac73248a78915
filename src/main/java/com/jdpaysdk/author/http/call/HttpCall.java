/*
 * Turns a RequestFactory into an OkHttp Call and hands it to NetManager for execution. dispatch
 * builds the request through the factory, creates the call, reports the built request and the
 * factory id to the callback, then passes itself to NetManager.execute. createCall uses
 * NetManager's shared client unless a timeout is positive, in which case it derives a client with
 * its own timeouts from the shared one. request and call are overwritten by each createCall, so
 * getCall returns the most recent call.
 */
package com.jdpaysdk.author.http.call;

import com.jdpaysdk.author.http.NetManager;
import com.jdpaysdk.author.http.callback.RequestCallback2;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 通过 factory 生成 Request 并创建 Call
 */
public class HttpCall {

    private Request request;
    private Call call;

    private long connectTimeout, writeTimeout, readTimeout;
    private OkHttpClient client;

    private RequestFactory factory;

    private Request buildRequest(RequestCallback2 callback2) {
        return factory.generateRequest(callback2);
    }

    public Call getCall() {
        return call;
    }

    public HttpCall(RequestFactory factory) {
        this.factory = factory;
    }

    public Call createCall(RequestCallback2 callback2) {
        request = buildRequest(callback2);

        OkHttpClient okHttpClient;
        // If any timeout is positive, each non-positive one falls back to 10 * 1000 = 10000 ms;
        // for example read 3000 with the others 0 gives read 3000, write 10000 and connect 10000.
        if (readTimeout > 0 || writeTimeout > 0 || connectTimeout > 0) {
            readTimeout = readTimeout > 0 ? readTimeout : 10 * 1000;
            writeTimeout = writeTimeout > 0 ? writeTimeout : 10 * 1000;
            connectTimeout = connectTimeout > 0 ? connectTimeout : 10 * 1000;

            OkHttpClient.Builder builder;
            builder = NetManager.getInstance().getOkHttpClient().newBuilder()
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            if (builder instanceof OkHttpClient.Builder) {
                // The derived builder goes through the instrumentation helper to produce the
                // client, so the call it creates is still instrumented.
                okHttpClient = NBSOkHttp3Instrumentation.builderInit(builder);

            } else {
                okHttpClient = builder.build();
            }
            client = okHttpClient;
        } else {
            okHttpClient = NetManager.getInstance().getOkHttpClient();
        }

        call = okHttpClient.newCall(request);
        return call;

    }

    public RequestFactory getFactory() {
        return factory;
    }

    /**
     * 执行
     */
    public void dispatch(RequestCallback2 callback2) {
        createCall(callback2);
        // callback2 may be null; the request is still built and executed, only the built notice is
        // skipped.
        if (callback2 != null) {
            callback2.onRequestBuilt(this.request, getFactory().getId());
        }
        NetManager.getInstance().execute(this, callback2);
    }
}
