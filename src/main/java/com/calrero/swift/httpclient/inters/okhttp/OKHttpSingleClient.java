/*
 * Holds one OkHttpClient.Builder, created lazily by the holder class, with a single-retry
 * interceptor and a gzip response interceptor.
 */
package com.calrero.swift.httpclient.inters.okhttp;

import com.calrero.swift.httpclient.inters.okhttp.Interceptor.GzipResponseInterceptor;
import com.calrero.swift.httpclient.inters.okhttp.Interceptor.RetryInterceptor;

import okhttp3.OkHttpClient;

/**
 * 带重试拦截器 且公用同一个OkHttpClient.Builder
 */
public class OKHttpSingleClient {
    private final OkHttpClient.Builder builder ;

    private OKHttpSingleClient() {
        builder = new OkHttpClient.Builder()
                .addInterceptor(new RetryInterceptor(1)) // 默认 1 次
                .addInterceptor(new GzipResponseInterceptor());
    }

    public static OKHttpSingleClient getInstance() {
        return SingletonHolder.singleton;
    }

    /**
     * Each caller gets the same mutable builder, so settings or interceptors one caller adds carry
     * into every client built from it later.
     */
    public OkHttpClient.Builder getBuilder() {
        return builder;
    }

    private static final class SingletonHolder {
        static final OKHttpSingleClient singleton = new OKHttpSingleClient();
    }

}
