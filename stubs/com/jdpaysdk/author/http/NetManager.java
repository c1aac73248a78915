// Stand-in for the JD Pay SDK's network manager (NetManager): one shared OkHttp client with 10 s
// timeouts; execute runs an HttpCall's call on OkHttp's dispatcher and hands the answer to the callback.
package com.jdpaysdk.author.http;

import com.jdpaysdk.author.http.call.HttpCall;
import com.jdpaysdk.author.http.callback.RequestCallback2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class NetManager {

    private static volatile NetManager instance;

    private final OkHttpClient okHttpClient;

    private NetManager() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static NetManager getInstance() {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Queues the call the HttpCall made last; with no callback the answer is dropped.
     */
    public void execute(HttpCall httpCall, RequestCallback2 callback2) {
        if (callback2 != null) {
            httpCall.getCall().enqueue(callback2);
            return;
        }
        httpCall.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
