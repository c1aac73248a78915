package com.calrero.swift.util;

import android.util.Log;

/**
 * Logs under one tag. Error logs are written only while allowE is set.
 */
public class LogUtils {
    private static final String TAG = "swift";

    public static boolean allowE = false;

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (allowE) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg, Throwable tr) {
        if (allowE) {
            Log.e(TAG, String.valueOf(msg), tr);
        }
    }
}
