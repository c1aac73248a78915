/*
 * Wraps SpUtils preference files for typed storage. Keys given without a file name go to shared
 * files by type: LP_TD_INT for ints and longs, plus LP_TD_BOOLEAN and LP_TD_STRING. When a key is
 * missing from its shared file, the getters read a per-key file named after the key instead.
 * Strings over 20 characters are moved into their own per-key file as JSON, leaving a marker in
 * LP_TD_STRING that getString recognises. Overloads that take a file name read and write that file
 * directly, with neither the fallback nor the marker.
 */
package com.calrero.td.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrero.commtool.CommToolAppDelegate;
import com.calrero.commtool.SpUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import javax.annotation.Nullable;

public class SPUtils {
    /**
     * Ints and longs are kept in the same LP_TD_INT file.
     */
    public static void put(String key, int value) {
        new SpUtils("LP_TD_INT").putInt(key, value);
    }

    public static void put(String key, long value) {
        new SpUtils("LP_TD_INT").putLong(key, value);
    }

    public static void put(String key, boolean value) {
        new SpUtils("LP_TD_BOOLEAN").putBoolean(key, value);
    }

    public static void put(String key, String value) {
        // A 21-character value takes the marker path and a 20-character one is stored inline; null
        // and empty values are stored inline too.
        if (!TextUtils.isEmpty(value) && value.length() > 20) {
            new SpUtils("LP_TD_STRING").putString(key, "IS_FILE_A_B_C_D_");
            // The JSON copy lives in a file named after the key, under that same key.
            putObject(key, value);
        } else {
            new SpUtils("LP_TD_STRING").putString(key, value);
        }
    }

    public static void put(String sharePreName, String key, int value) {
        new SpUtils(sharePreName).putInt(key, value);
    }

    public static void put(String sharePreName, String key, long value) {
        new SpUtils(sharePreName).putLong(key, value);
    }

    public static void put(String sharePreName, String key, boolean value) {
        new SpUtils(sharePreName).putBoolean(key, value);
    }

    public static void put(String sharePreName, String key, String value) {
        new SpUtils(sharePreName).putString(key, value);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        if (!new SpUtils("LP_TD_INT").contains(key)) {
            // 未找到时从以key命名的旧SP中读取
            return CommToolAppDelegate.getAppContext().getSharedPreferences(key, Context.MODE_PRIVATE).getInt(key, def);
        }
        return new SpUtils("LP_TD_INT").getInt(key, def);
    }

    public static long getLong(String key, long def) {
        if (!new SpUtils("LP_TD_INT").contains(key)) {
            // 未找到时从以key命名的旧SP中读取
            return CommToolAppDelegate.getAppContext().getSharedPreferences(key, Context.MODE_PRIVATE).getLong(key, def);
        }
        return new SpUtils("LP_TD_INT").getLong(key, def);
    }

    public static long getLong(String sharePreName, String key, long def) {
        return new SpUtils(sharePreName).getLong(key, def);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        if (!new SpUtils("LP_TD_BOOLEAN").contains(key)) {
            // 未找到时从以key命名的旧SP中读取
            return CommToolAppDelegate.getAppContext().getSharedPreferences(key, Context.MODE_PRIVATE).getBoolean(key, def);
        }
        return new SpUtils("LP_TD_BOOLEAN").getBoolean(key, def);
    }

    public static boolean getBoolean(String sharePreName, String key, boolean def) {
        return new SpUtils(sharePreName).getBoolean(key, def);
    }

    @Nullable
    public static String getString(String key) {
        return getString(key, null);
    }

    @Nullable
    public static String getString(String key, String def) {
        if (!new SpUtils("LP_TD_STRING").contains(key)) {
            // 未找到时从以key命名的旧SP中读取
            return CommToolAppDelegate.getAppContext().getSharedPreferences(key, Context.MODE_PRIVATE).getString(key, def);
        }
        String result = new SpUtils("LP_TD_STRING").getString(key, def);
        // A value equal to the marker means the real string sits in the per-key file, and it is
        // decoded from JSON.
        if ("IS_FILE_A_B_C_D_".equals(result)) {
            // 长字符串单独存储在以key命名的SP中
            return getObject(key, String.class);
        }
        return result;
    }

    @Nullable
    public static String getString(String sharePreName, String key, String def) {
        return new SpUtils(sharePreName).getString(key, def);
    }

    /**
     * Serialises value with Gson and saves it with apply(), which updates the in-memory copy at
     * once and writes to disk in the background.
     */
    public static <T> void putObject(String key, T value) {
        SharedPreferences prefs = CommToolAppDelegate.getAppContext().getSharedPreferences(key, Context.MODE_PRIVATE);

        Gson gson = new Gson();

        String str;

        if (!(gson instanceof Gson)) {
            str = gson.toJson(value);
        } else {
            str = NBSGsonInstrumentation.toJson((Gson) gson, value);
        }
        prefs.edit().putString(key, str).apply();
    }

    @Nullable
    public static <T> T getObject(String key, Class<T> clazz) {
        SharedPreferences prefs = CommToolAppDelegate.getAppContext().getSharedPreferences(key, Context.MODE_PRIVATE);
        String str = prefs.getString(key, null);
        if (str == null) return null;

        Gson gson = new Gson();

        try {
            if (!(gson instanceof Gson)) {
                return gson.fromJson(str, clazz);
            } else {
                return NBSGsonInstrumentation.fromJson((Gson) gson, str, clazz);
            }
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Empties the whole named file, not a single key.
     */
    public static void clear(String sharePreName) {
        new SpUtils(sharePreName).clear();
    }

}
