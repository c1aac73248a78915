/*
 * Static shortcuts over LPBaseToast that use one application context and skip null or empty
 * messages, except the three-argument show.
 */
package com.calrero.widget.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.calrero.widget.WidgetAppDelegate;

public class LPToast {
    /**
     * Read once when the class is first used, so WidgetAppDelegate must have the context by then.
     */
    private static Context mAppContext = WidgetAppDelegate.getAppContext();

    public static void show(String content, Drawable icon, int duration) {
        LPBaseToast.custom(mAppContext, content, icon, duration);
    }

    public static void show(String content) {
        if(TextUtils.isEmpty(content))
            return;

        show(content, null, 0);
    }

    public static void normal(String content) {
        show(content);
    }

    public static void success(String content) {
        if(!TextUtils.isEmpty(content)) {
            LPBaseToast.success(mAppContext, content);
        }
    }

    public static void error(String content) {
        if(!TextUtils.isEmpty(content)) {
            LPBaseToast.error(mAppContext, content);
        }
    }
}
