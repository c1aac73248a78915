/*
 * Stores and reads single booleans in private SharedPreferences through the application context.
 */
package com.calrero.emchat.wrapper.util;

import android.content.Context;

public class SharePrefs {

    public static void putBoolean(String preferName, boolean value) {
        Context context = ImAppContextHolder.getAppContext();
        // The name serves as both the preferences file and the key, so each file holds one
        // boolean; apply writes asynchronously.
        context.getSharedPreferences(preferName, Context.MODE_PRIVATE).edit().putBoolean(preferName, value).apply();
    }

    public static boolean getBoolean(String preferName, boolean defaultValue) {
        Context context = ImAppContextHolder.getAppContext();
        return context.getSharedPreferences(preferName, Context.MODE_PRIVATE).getBoolean(preferName, defaultValue);
    }
}
