/*
 * Thin static wrappers over Android SharedPreferences, opened in private mode from the app context
 * that ImAppContextHolder holds. Every write uses apply(), so the new value is visible in memory
 * at once while the disk write happens in the background. The boolean pair uses the key as the
 * preferences file name as well, so each boolean lives in its own file. The string and long
 * methods take the file name separately.
 */
package com.calrero.recruit.util.imwapper.util;

import android.content.Context;

public class SharePrefs {

    /**
     * The same key names both the file and the entry, so only getBoolean called with this exact
     * key reads the value back.
     */
    public static void putBoolean(String key, boolean value) {
        ImAppContextHolder.getAppContext().getSharedPreferences(key, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return ImAppContextHolder.getAppContext().getSharedPreferences(key, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putString(String sharePrefsName, String key, String value) {
        ImAppContextHolder.getAppContext().getSharedPreferences(sharePrefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(String sharePrefsName, String key, String defaultValue) {
        return ImAppContextHolder.getAppContext().getSharedPreferences(sharePrefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * The text is parsed with Long.parseLong before anything is written, so "42" is stored as the
     * long 42. A null, empty or non-numeric string throws NumberFormatException and writes
     * nothing.
     */
    public static void putLong(String sharePrefsName, String key, String value) {
        ImAppContextHolder.getAppContext().getSharedPreferences(sharePrefsName, Context.MODE_PRIVATE).edit().putLong(key, Long.parseLong(value)).apply();
    }

    /**
     * Reads a value stored as a long, as written by either putLong.
     */
    public static long getLong(String sharePrefsName, String key, long defaultValue) {
        return ImAppContextHolder.getAppContext().getSharedPreferences(sharePrefsName, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static void putLong(String sharePrefsName, String key, long value) {
        ImAppContextHolder.getAppContext().getSharedPreferences(sharePrefsName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
