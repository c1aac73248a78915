/*
 * Hands out one shared instance that builds each Volley request queue lazily: one on an OkHttp
 * stack, one on LPHurlStack for every other enum value, and one for multipart requests. Each
 * getInstance call replaces the static context used when a queue is first built.
 */
package com.calrero.swift.util;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.calrero.swift.httpclient.inters.impl.LPHurlStack;
import com.calrero.swift.httpclient.inters.impl.OkHttpStack;
import com.calrero.swift.httpclient.inters.impl.RequestHttpClientEmun;
import com.calrero.swift.httpclient.inters.impl.VolleyExtensionImpl;

public class VolleyUtils {

    private final String TAG = VolleyUtils.class.getSimpleName();

    private RequestQueue mRequestQueue, mRequestQueueOK, mMultiPartRequestQueue;

    private static Context mContext;

    private VolleyUtils() {

    }

    /**
     * The nested holder delays creating the instance until getInstance first touches it. JVM class
     * initialization runs that creation once.
     */
    static class HolderClass {
        private static VolleyUtils instance = new VolleyUtils();
    }


    /**
     * Every call overwrites mContext, but queues already built keep the context they were created
     * with.
     */
    public static VolleyUtils getInstance(Context c) {
        //Activity和Service使用application级别Context
        if (c instanceof Activity) {
            mContext = ((Activity) c).getApplicationContext();
        } else if (c instanceof Service) {
            mContext = ((Service) c).getApplicationContext();
        } else {
            mContext = c;
        }
        return HolderClass.instance;
    }

    /**
     * Synchronized on the singleton, so concurrent callers cannot each build a queue for the same
     * slot. Any value other than OKHTTP, including null, selects the LPHurlStack queue.
     */
    public synchronized RequestQueue getRequestQueue(RequestHttpClientEmun emun) {
        if (emun == RequestHttpClientEmun.OKHTTP) {
            if (mRequestQueueOK == null) {
                mRequestQueueOK = VolleyExtensionImpl.getInstance().newRequestQueue(mContext, new OkHttpStack());
            }
            return mRequestQueueOK;
        } else {
            if (mRequestQueue == null) {
                mRequestQueue = VolleyExtensionImpl.getInstance().newRequestQueue(mContext, new LPHurlStack());
            }
            return mRequestQueue;

        }
    }

    /**
     * Shares the lock with getRequestQueue, so the multipart queue is created at most once.
     */
    public synchronized RequestQueue getMultiPartRequestQueue() {
        if (mMultiPartRequestQueue == null) {
            mMultiPartRequestQueue = VolleyExtensionImpl.getInstance().newRequestQueue(mContext, new MultiPartStack());
        }
        return mMultiPartRequestQueue;
    }


}
