/*
 * Sends one JSON log string to the log endpoint asynchronously and reports the outcome to an
 * optional ILogNet callback. Each call builds its own OkHttp client with a 15-second connect
 * timeout, a RetryInterceptor allowing two extra attempts, a GzipRequestInterceptor and a custom
 * SSL socket factory. Transport errors and non-2xx responses both go to LogUtils.failure and then
 * to the callback's onFailure. RetryInterceptor sits inside that chain, so the callback only sees
 * the final response after any retries.
 */
package com.calrero.aegislog.logmanagement.net;

import com.calrero.aegislog.LPAegisLogManager;
import com.calrero.aegislog.utils.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogNet {

    public void getEMessage(String log, ILogNet iLogNet) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new RetryInterceptor(2))
                .addInterceptor(new GzipRequestInterceptor())
                .sslSocketFactory(RxUtils.createSSLSocketFactory());

        OkHttpClient okHttpClient = okHttpClientBuilder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit(okHttpClientBuilder) : okHttpClientBuilder.build();
        RequestBody formBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), log);

        // FORCE_NETWORK bypasses any HTTP cache so every log is actually posted; the host is
        // derived from the configured real domain at call time.
        final Request request = new Request.Builder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .url("https://log." + LPAegisLogManager.getCommonConfigl().getRealDomain() + "/app/monitorlog")
                .post(formBody)
                .build();
        // The callbacks run on an OkHttp worker thread, not the caller's thread, so ILogNet
        // implementations must not assume the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.failure(request);
                if (iLogNet != null) {
                    iLogNet.onFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing first releases the connection; isSuccessful only reads the status code
                // (200–299), which stays available after close.
                response.close();
                if (response.isSuccessful()) {
                    if (iLogNet != null) {
                        iLogNet.onSuccess();
                    }
                } else {
                    LogUtils.failure(request);
                    if (iLogNet != null) {
                        iLogNet.onFailure();
                    }
                }
            }
        });
    }

    /**
     * Each getEMessage call creates a new instance, so retryNum counts retries for that one
     * request only.
     */
    public static class RetryInterceptor implements Interceptor {
        private int retryNum = 0;
        private final int maxRetry;

        public RetryInterceptor(int maxRetry) {
            this.maxRetry = maxRetry;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            // With maxRetry 2, a request failing with 500 three times is sent three times in total
            // and the last 500 is returned. An IOException from proceed is not retried here and
            // propagates to onFailure.
            while (!response.isSuccessful() && retryNum < maxRetry) {
                retryNum++;
                // retry the request
                response.close();
                response = chain.proceed(request);
            }
            // Reports 0 when the first attempt succeeded.
            LogUtils.tryNetNum(request,retryNum);
            return response;
        }
    }
}
