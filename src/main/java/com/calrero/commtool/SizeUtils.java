/*
 * Converts between dp, sp and pixels using the application context's display density, or
 * scaledDensity for sp, which follows the user's font scale.
 */
package com.calrero.commtool;

import android.content.Context;

public class SizeUtils {
    private static Context mAppContext = CommToolAppDelegate.getAppContext();

    /**
     * dp2px
     */
    public static int dp2px(float dpVal){
        // Adding 0.5 before the int cast rounds positive results to the nearest whole number: 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int)(dpVal * mAppContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * px2dp
     */
    public static int px2dp(float pxVal){
        return (int)(pxVal / mAppContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp2px
     */
    public static int sp2px(float spVal){
        return (int)(spVal * mAppContext.getResources().getDisplayMetrics().scaledDensity+ 0.5f);
    }

    /**
     * px2sp
     */
    public static int px2sp(float pxVal){
        return (int)(pxVal/mAppContext.getResources().getDisplayMetrics().scaledDensity+ 0.5f);
    }
}
