/*
 * Holds one lazily created OkHttpClient.Builder whose interceptors run in the order added: a
 * single retry, gzip handling for the request, then gzip handling for the response. It differs
 * from OKHttpSingleClient only by the request-side gzip interceptor.
 */
package com.calrero.swift.httpclient.inters.okhttp;

import com.calrero.swift.httpclient.inters.okhttp.Interceptor.GzipRequestInterceptor;
import com.calrero.swift.httpclient.inters.okhttp.Interceptor.GzipResponseInterceptor;
import com.calrero.swift.httpclient.inters.okhttp.Interceptor.RetryInterceptor;

import okhttp3.OkHttpClient;

/**
 * 带重试拦截器 且公用同一个OkHttpClient.Builder
 * Gzip客户端
 */
public class OKHttpSingleGzipClient {
    private final OkHttpClient.Builder builder ;

    private OKHttpSingleGzipClient() {
        builder = new OkHttpClient.Builder()
                .addInterceptor(new RetryInterceptor(1)) // 默认 1 次
                .addInterceptor(new GzipRequestInterceptor())
                .addInterceptor(new GzipResponseInterceptor());
    }

    public static OKHttpSingleGzipClient getInstance() {
        return OKHttpSingleGzipClient.SingletonHolder.singleton;
    }

    /**
     * The same mutable builder goes to every caller, so changes any caller makes reach all clients
     * built from it afterwards.
     */
    public OkHttpClient.Builder getBuilder() {
        return builder;
    }

    private static final class SingletonHolder {
        static final OKHttpSingleGzipClient singleton = new OKHttpSingleGzipClient();
    }

}
