/*
 * Reads and writes booleans and ints in the private im_data SharedPreferences of the app set by
 * IMData.init. Writes use apply, so they are committed asynchronously.
 */
package com.calrero.imdata.utils;

import android.content.Context;

public class SPUtils {

    public static void put(String key, boolean value) {
        IMData.getApp().getSharedPreferences("im_data", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        IMData.getApp().getSharedPreferences("im_data", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /**
     * Returns defVal when the key is absent; a key stored under another type throws
     * ClassCastException.
     */
    public static boolean getBoolean(String key, boolean defVal) {
        return IMData.getApp().getSharedPreferences("im_data", Context.MODE_PRIVATE).getBoolean(key, defVal);
    }

    public static int getInt(String key, int defVal) {
        return IMData.getApp().getSharedPreferences("im_data", Context.MODE_PRIVATE).getInt(key,defVal);
    }

}
