/*
 * Reports whether the current process is named "com.selvolia.recruit". The process name is looked
 * up by pid and cached in a static field.
 */
package com.calrero.td.base.utils;

import android.text.TextUtils;

import com.calrero.core.utils.LPProcessUtils;

public class AppUtils {
    private static String currentProcess;

    /**
     * @return 当前进程是否为com.selvolia.recruit
     */
    public static boolean isRecruitApp() {
        // A null or empty cached value counts as not yet looked up, so a lookup that yields
        // nothing is repeated on the next call.
        if (TextUtils.isEmpty(currentProcess)) {
            currentProcess = getProcessName();
        }
        return TextUtils.equals(currentProcess, "com.selvolia.recruit");
    }

    private static String getProcessName() {
        return LPProcessUtils.getProcessName(android.os.Process.myPid());
    }
}
