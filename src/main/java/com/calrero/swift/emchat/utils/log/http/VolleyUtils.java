/*
 * A process-wide singleton that keeps the application context and two Volley request queues. The
 * first queue is backed by OkHttpStack and is used for ordinary form requests. The second is
 * backed by MultiPartStack and is used for multipart media uploads. Each queue is created on its
 * first use and then reused. A null request is ignored.
 */
package com.calrero.swift.emchat.utils.log.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.calrero.swift.httpclient.inters.impl.OkHttpStack;
import com.calrero.swift.util.MultiPartStack;

/**
 * Volley请求队列封装
 */
public final class VolleyUtils {

    private RequestQueue requestQueue;
    private RequestQueue multiPartRequestQueue;
    private Context context;
    private static VolleyUtils utils;


    private VolleyUtils(Context context) {
        init(context);
    }

    /**
     * Double-checked creation. Only the context passed on the first call is used; later callers'
     * contexts are ignored.
     */
    public static VolleyUtils getInstance(Context context) {
        if (utils == null) {
            synchronized (VolleyUtils.class) {
                if (utils == null) {
                    // The application context is stored instead of the caller's context, so an
                    // Activity is not held for the life of the process.
                    utils = new VolleyUtils(context.getApplicationContext());
                }
            }
        }
        return utils;
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * 访问服务器
     */
    public void sendResuqest(Request request) {
        if (request == null) return;
        // Created on the first send and reused for all later requests.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context, new OkHttpStack());
        }
        requestQueue.add(request);
    }

    /**
     * 流数据传输
     * requestQueue是传输表单内容
     * multiPartRequestQueue是传输多媒体文字
     */
    public void sendMulitResuqest(Request request) {
        if (request == null) return;
        // Created on the first multipart send, separate from the ordinary queue.
        if (multiPartRequestQueue == null) {
            multiPartRequestQueue = Volley.newRequestQueue(context, new MultiPartStack());
        }
        multiPartRequestQueue.add(request);
    }

}
