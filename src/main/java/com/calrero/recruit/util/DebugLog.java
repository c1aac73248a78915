/*
 * Writes debug- and verbose-level logcat lines under one fixed tag, but only when LPPackageUtils
 * reports a debug build; the arguments are joined by join before logging.
 */
package com.calrero.recruit.util;

import android.util.Log;

import com.calrero.core.utils.LPPackageUtils;

/**
 * 调试日志, 只在 debug 包输出; 多个参数以空格连起来.
 */
public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void D(Object... messages) {
        if (LPPackageUtils.isDebug()) {
            Log.d(TAG, join(messages));
        }
    }

    public static void V(Object... messages) {
        if (LPPackageUtils.isDebug()) {
            Log.v(TAG, join(messages));
        }
    }

    /**
     * Each argument goes through StringBuilder.append(Object), so null becomes "null": join("id",
     * 3, null) gives "id 3 null", and a null array gives an empty string.
     */
    private static String join(Object... messages) {
        StringBuilder builder = new StringBuilder();
        if (messages != null) {
            for (Object message : messages) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(message);
            }
        }
        return builder.toString();
    }
}
