/*
 * Writes info logs under the tag "Passport". The isDebug flag is only stored and read back here; i
 * logs whatever its value.
 */
package com.calrero.passport.utils;

import android.util.Log;

public class PLog {

    private static boolean isDebug;

    public static boolean isIsDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        PLog.isDebug = isDebug;
    }

    public static void i(String msg) {
        Log.i("Passport", msg);
    }
}
