/*
 * Reads screen and system-bar sizes in pixels and makes a window translucent under the status bar.
 * Bar heights come from the platform's own dimen resources, looked up by name.
 */
package com.calrero.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.calrero.widget.Utils.statusbar.StatusBarCompat;

/**
 * 屏幕工具类
 */
public class LPScreenUtils {

    /**
     * 屏幕可用高度，不含系统栏
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕实际高度，含系统栏
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics fills in the full display size, unlike the resources' display metrics
        // that getScreenHeight reads.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so a missing dimen gives a height
        // of 0 instead of a resource lookup error.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 内容铺满整个窗口，状态栏透明
     */
    public static void setFullScreenTransparentWindow(Window window) {
        StatusBarCompat.setTranslucent(window, true);
    }
}
