/*
 * Gives an SDK check: isSDKHigh4_4 is true on KitKat (API 19) and later.
 */
package com.calrero.commtool;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {
    private static Context mAppContext = CommToolAppDelegate.getAppContext();

    private static int level = 0;

    public static boolean isSDKHigh4_4() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
