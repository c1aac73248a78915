/*
 * Holds one shared instance that lazily builds two Volley request queues, one over an OkHttp stack
 * and one over a multipart stack. getInstance stores the context in a static field on every call.
 * Each queue is built from whichever context is stored when that queue is first requested.
 */
package com.calrero.swift.push.log;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.calrero.swift.httpclient.inters.impl.OkHttpStack;
import com.calrero.swift.util.MultiPartStack;

public class VolleyUtils {
    private final String TAG = VolleyUtils.class.getSimpleName();

    private RequestQueue mRequestQueue;
    private RequestQueue mMultiPartRequestQueue;

    private static Context mContext;

    private VolleyUtils() {

    }

    public static VolleyUtils getInstance(Context context) {
        // Activities and services are swapped for their application context so the long-lived
        // queues do not keep a screen or service alive; any other context is stored as given.
        if (context instanceof Activity || context instanceof Service) {
            mContext = context.getApplicationContext();
        } else {
            mContext = context;
        }

        return HolderClass.instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext, new OkHttpStack());// 使用OkHttp实现
        }
        return mRequestQueue;
    }

    /**
     * 多媒体提交
     */
    public synchronized RequestQueue getMultiPartRequestQueue() {
        if (mMultiPartRequestQueue == null) {
            mMultiPartRequestQueue = Volley.newRequestQueue(mContext, new MultiPartStack());
        }
        return mMultiPartRequestQueue;
    }

    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    static class HolderClass {
        private static VolleyUtils instance = new VolleyUtils();
    }
}
