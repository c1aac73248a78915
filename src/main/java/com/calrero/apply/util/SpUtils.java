/*
 * Writes long values to shared preferences through the application context captured once in a
 * static initializer; each key also names its own preferences file.
 */
package com.calrero.apply.util;

import android.content.Context;

import com.calrero.apply.ApplyApplication;

@Deprecated
public class SpUtils {
    private static Context mContext;

    public static String UPLOAD_PHONE ="upload_phone";
    public static String GUIDE_COMPLETE_INFO = "GUIDE_COMPLETE_INFO";
    public static String VERSION_CONVERSION = "VERSION_CONVERSION";

    static {
        mContext = ApplyApplication.getAppContext();
    }

    public static void putKeyLong (String key,long value) {
        mContext.getSharedPreferences(key,Context.MODE_PRIVATE).edit().putLong(key,value).apply();
    }
}
