/*
 * Holds one process-wide debug switch and writes info-level Logcat lines under one tag; the
 * showLog methods do not check the switch themselves.
 */
package com.calrero.swift.ad.lp.util;

import android.util.Log;

/**
 * 广告 SDK 日志。debug 由 LPAdSDKManager.setDebug 打开，调用方先判断 isDebug()
 */
public class LogUtil {
    private static final String TAG = "LP_AD";
    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void showLog(String message) {
        Log.i(TAG, message);
    }

    public static void showLog(String message, Exception exception) {
        Log.i(TAG, message, exception);
    }
}
