/*
 * Wraps Log.i under the tag LP_FACE behind a debug switch.
 */
package com.calrero.face.utils;

import android.util.Log;

public class FaceLogUtils {
    /**
     * Starts as false and no method in this class sets it, so showLog prints nothing unless the
     * value changes.
     */
    private static boolean debug = false;

    private static String TAG = "LP_FACE";

    /**
     * 是否开启日志 debug
     *
     * @return
     */
    public static boolean isDebug() {
        return debug;
    }


    public static void showLog(String log) {
        if (isDebug()) {
            Log.i(TAG, log);
        }
    }


}
