package com.calrero.swift.httpclient.inters.impl;

import android.content.Context;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;

import java.io.File;

/**
 * Builds the app's Volley queues with a settable number of network threads.
 */
public class VolleyExtensionImpl {
    private static final VolleyExtensionImpl INSTANCE = new VolleyExtensionImpl();

    private int threadPoolSize = 4;

    private VolleyExtensionImpl() {
    }

    public static VolleyExtensionImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Applies to queues built afterwards; values below 1 keep the current size.
     */
    public void setVolleyThreadPoolSize(int size) {
        if (size > 0) {
            threadPoolSize = size;
        }
    }

    public RequestQueue newRequestQueue(Context context, BaseHttpStack stack) {
        return newRequestQueue(context, new BasicNetwork(stack));
    }

    /**
     * For stacks on Volley's older HttpStack interface.
     */
    public RequestQueue newRequestQueue(Context context, HttpStack stack) {
        return newRequestQueue(context, new BasicNetwork(stack));
    }

    private RequestQueue newRequestQueue(Context context, Network network) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, threadPoolSize);
        queue.start();
        return queue;
    }
}
