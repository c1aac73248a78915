/*
 * Keeps one application Context for the widget module; getAppContext returns null until
 * initContext has been called.
 */
package com.calrero.widget;

import android.content.Context;

/**
 * 控件模块持有的全局 Context，由 LPBaseApplication 在初始化时设置
 */
public class WidgetAppDelegate {

    private static Context appContext;

    public static void initContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * initContext 之前为 null
     */
    public static Context getAppContext() {
        return appContext;
    }
}
