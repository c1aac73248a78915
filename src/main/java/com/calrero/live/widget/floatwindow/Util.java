/*
 * Reads screen sizes from display metrics and inflates layouts for the float window. The plain
 * sizes come from the context's resources. The real sizes ask the default display through the
 * WindowManager and include the system bars.
 */
package com.calrero.live.widget.floatwindow;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen sizes and view inflation for the float window.
 */
class Util {

    static View inflate(Context context, int layoutId) {
        // With a null root, the layout root's own layout_width and layout_height are not applied,
        // so the caller sets the size.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width including system decorations (status and navigation bars). */
    static int getScreenRealWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    static int getScreenRealHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    /**
     * Builds a fresh DisplayMetrics on each call and fills it through getRealMetrics.
     */
    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
