/*
 * Exposes the application instance as a Context; null before attachBaseContext runs.
 */
package com.calrero.td.base;

import android.content.Context;

public class TbBaseAppDelegate {
    public static Context getAppContext() {
        return LPBaseApplication.getApplication();
    }
}
