/*
 * Reads and writes boolean flags in a private preferences file, using the app context from
 * WidgetAppDelegate.
 */
package com.calrero.widget.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrero.widget.WidgetAppDelegate;

/** Flags kept in the widget module's own preferences file. */
public class SPUtils {

    private static final String FILE_NAME = "calrero_widget_sp";

    private static SharedPreferences sp() {
        return WidgetAppDelegate.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, boolean value) {
        // apply writes to disk asynchronously. A key that was never set reads as false.
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }
}
