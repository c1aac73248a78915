/*
 * Holds two shared Handlers, one on the main looper and one on a background HandlerThread named
 * TLogHelper, so other code can post work to either thread.
 */
package com.ellaria.analytics.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 统计日志helper
 */
public final class TLogHelper {

    private static Handler mainHandler;

    private static Looper threadLooper;

    private static Handler threadHandler;

    /**
     * Each call starts a new thread and replaces both handlers; the getters return null until init
     * has run.
     */
    public static void init() {
        // main thread
        mainHandler = new Handler(Looper.getMainLooper());

        // process thread
        HandlerThread thread = new HandlerThread("TLogHelper");
        thread.start();
        threadLooper = thread.getLooper();
        threadHandler = new Handler(threadLooper);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }


    public static Handler getThreadHandler() {
        return threadHandler;
    }

}
