/*
 * Runs posted Runnables on one background HandlerThread named AutoTLogThread, which is created on
 * the first init and shared through static fields.
 */
package com.ellaria.analytics.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * TLog Thread
 *
 */
public final class TlogThread {

    private static Handler handler;
    private static HandlerThread handlerThread;

    /**
     * The constructor only fills the static fields; init creates it at most once, guarded by the
     * class lock and the null check.
     */
    protected TlogThread() {
        handlerThread = new HandlerThread("AutoTLogThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public synchronized static void init() {
        if (handlerThread == null) {
            new TlogThread();
        }
    }


    /**
     * init must run first, because handler is null until then. Null runnables are ignored here and
     * in the methods below.
     */
    public static void post(Runnable run) {
        if (run != null) {
            handler.post(run);
        }
    }

    public static void postDelay(Runnable run, long delayMillis) {
        if (run != null) {
            handler.postDelayed(run, delayMillis);
        }
    }

    public static void removeCallbacks(Runnable run) {
        if (run != null) {
            handler.removeCallbacks(run);
        }
    }

    public static Looper getThreadLooper() {
        return handlerThread.getLooper();
    }

}
