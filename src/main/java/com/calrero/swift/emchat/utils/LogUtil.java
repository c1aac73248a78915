/*
 * Writes info-level entries under the IM_MSG tag, gated by a process-wide debug flag that setDebug
 * flips. The varargs overload joins its arguments, each followed by a space.
 */
package com.calrero.swift.emchat.utils;

import android.util.Log;

public class LogUtil {

    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void showLog(Object... o) {
        if (debug) {
            StringBuilder sb = new StringBuilder();
            for (Object item : o) {
                sb.append(item);
                sb.append(" ");
            }
            Log.i("IM_MSG", sb.toString());
        }
    }

    public static void showLog(String msg) {
        if (debug) {
            Log.i("IM_MSG", msg);
        }
    }

    /**
     * Logs even when debug is off, unlike the other overloads.
     */
    public static void showLog(String msg, Throwable tr) {
        Log.i("IM_MSG", msg, tr);
    }
}
