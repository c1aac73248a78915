/*
 * Static helpers for converting screen units, trimming editable text and throttling clicks; only
 * isFastClick keeps state, in the shared lastClickTime.
 */
package com.calrero.job.labels.util;

import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;

public class CommonUtils {

    /**
     * Shared by every caller of isFastClick, so a fast click on one view also throttles another;
     * its start value 0 lets the first call pass unless interval exceeds the time since boot.
     */
    private static long lastClickTime;

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5, cast to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Cuts the text back to maxLength characters.
     */
    public static void textLimit(Editable s, int maxLength) {
        if (s != null && s.length() > maxLength) {
            s.delete(maxLength, s.length());
        }
    }

    /**
     * True when called again within interval ms of the last call that returned false.
     */
    public static boolean isFastClick(int interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
