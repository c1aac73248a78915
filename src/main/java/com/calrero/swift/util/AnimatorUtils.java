/*
 * Reports whether the system-wide animator duration scale is zero. It reads the value from global
 * settings and uses 1 when the setting is absent.
 */
package com.calrero.swift.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public final class AnimatorUtils {
    /**
     * 是否关闭系统动画
     */
    @SuppressLint("NewApi")
    public static boolean isSystemAnimatorClose(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1) == 0;
    }
}
