/*
 * Holds one application Context set by initContext. getAppContext throws a RuntimeException until
 * that call, and later calls replace the stored context.
 */
package com.ellaria.analytics.util;

import android.content.Context;

public class ContextTool {

    private static Context mAppContext;

    public static Context getAppContext() {
        if (mAppContext == null)
            throw new RuntimeException("must call method initContext");
        return mAppContext;
    }

    public static void initContext(Context appContext) {
        mAppContext = appContext;
    }
}
