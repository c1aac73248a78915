/*
 * Detects vendor Android skins: isMiui, isEmui and isOppo read a system property through
 * reflection and count any non-empty value as a match. isOppo also accepts the manufacturer name,
 * and isFlyme searches the Build.DISPLAY string.
 */
package com.calrero.widget.popup.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/** Which vendor ROM the device runs, from system properties and the manufacturer. */
public class RomUtil {

    public static boolean isMiui() {
        return !TextUtils.isEmpty(prop("ro.miui.ui.version.name"));
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(prop("ro.build.version.emui"));
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(prop("ro.build.version.opporom"))
                || "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    private static String prop(String key) {
        // SystemProperties is a hidden platform class, so it is reached by reflection; any failure
        // returns null, which callers read as no match.
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
