/*
 * Writes info-level messages to logcat under one fixed tag.
 */
package com.calrero.recruit.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "imTest";
    public static void log(String value){
        Log.i(TAG,value);
    }
}
