/*
 * Switches a window's status bar between light and dark icon styles through StatusBarCompat, and
 * hides the status bar by setting the fullscreen window flag.
 */
package com.calrero.core.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.calrero.widget.Utils.statusbar.StatusBarCompat;

/**
 * 状态栏工具类
 */
public class LPStatusBarUtils {

    /**
     * 深色状态栏：浅色图标和文字
     */
    public static void setDarkMode(Activity activity) {
        StatusBarCompat.setLightStatusBar(activity.getWindow(), false);
    }

    /**
     * 浅色状态栏：深色图标和文字
     */
    public static void setLightMode(Activity activity) {
        StatusBarCompat.setLightStatusBar(activity.getWindow(), true);
    }

    public static void hideStatusBar(Window window) {
        // addFlags keeps any flags already set on the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
