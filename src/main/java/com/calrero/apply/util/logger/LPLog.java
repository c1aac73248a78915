package com.calrero.apply.util.logger;

import android.util.Log;

/**
 * Debug log of the job seeker's side.
 */
public class LPLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
