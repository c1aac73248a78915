/*
 * Holds one application Context, set by the first updateInfo call; later calls change nothing, and
 * getContext returns null before that first call.
 */
package com.calrero.base.utils;

import android.content.Context;

public class LPInfo {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void updateInfo(Context context) {
        if (sContext == null) {
            sContext = context.getApplicationContext();
        }
    }

}
