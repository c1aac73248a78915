/*
 * Holds one process-wide Context, preferring the application context so a passed-in activity is
 * not kept. Null input leaves the stored value unchanged, and getAppContext returns null until
 * initContext runs.
 */
package com.calrero.commtool;

import android.content.Context;

/**
 * 工具库持有的全局Context，应用启动时初始化
 */
public class CommToolAppDelegate {
    private static Context sAppContext;

    public static void initContext(Context context) {
        if (context != null) {
            sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
