/*
 * Static wrappers over android.util.Log at debug, info and error levels. Each checks the debug
 * flag on every call, and String.valueOf turns a null message into the text "null".
 */
package com.calrero.td.base.utils;

import android.util.Log;

import com.calrero.core.utils.LPPackageUtils;

/**
 * description： 框架日志，只在 debug 包输出
 */
public class LPLog {

    public static void d(String tag, String msg) {
        if (LPPackageUtils.isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LPPackageUtils.isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (LPPackageUtils.isDebug()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
