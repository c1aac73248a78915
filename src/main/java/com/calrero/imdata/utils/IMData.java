/*
 * Static holder for the Application; init must run before SPUtils or any other caller uses getApp,
 * which returns null until then.
 */
package com.calrero.imdata.utils;

import android.app.Application;

public class IMData {

    private static Application mApp;

    public static void init(Application application) {
        mApp = application;
    }

    public static Application getApp() {
        return mApp;
    }
}
