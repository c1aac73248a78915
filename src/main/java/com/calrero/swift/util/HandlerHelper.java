/*
 * Posts runnables to a handler bound to the main looper, either at once or after a delay in
 * milliseconds, so the work runs on the UI thread.
 */
package com.calrero.swift.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerHelper {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runInMain(Runnable runnable){
        mainHandler.post(runnable);
    }

    public static void runInMainDelayed(Runnable runnable, long time){
        mainHandler.postDelayed(runnable, time);
    }
}
