/*
 * Reads screen and system-bar sizes in pixels through the application-wide context, so no Activity
 * is needed.
 */
package com.calrero.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.calrero.base.application.BaseApplication;

public class ScreenUtils {

    public static int getStatusBarHeight() {
        Resources resources = BaseApplication.getGlobalContext().getResources();
        // Looks up the framework's own dimension by name in the "android" package. An id of 0
        // means it does not exist, and then 0 is returned.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    //获取底部导航栏高度
    public static int getNavBarHeight() {
        Resources resources = BaseApplication.getGlobalContext().getResources();
        // Same lookup as the status bar. Having the dimension defined does not show whether a
        // navigation bar is actually visible.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId != 0) {
            //获取NavigationBar的高度
            int height = resources.getDimensionPixelSize(resourceId);
            return height;
        }
        return 0;
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) BaseApplication.getGlobalContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics reports the size available to apps, which can leave out system decoration
        // areas.
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) BaseApplication.getGlobalContext().getSystemService(Context.WINDOW_SERVICE);
        // Returns -1 when the window service is unavailable, unlike the other methods here.
        if (wm == null) {
            return -1;
        }

        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.y;
    }

    public static int getRealScreenHeight() {
        WindowManager wm = (WindowManager) BaseApplication.getGlobalContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics includes system decorations such as the status and navigation bars, so
        // this can be larger than getScreenHeight.
        wm.getDefaultDisplay().getRealMetrics(outMetrics);

        return outMetrics.heightPixels;
    }
}
