/*
 * Reads sizes in px from the current resources and theme, giving 0 when the platform has no such
 * value.
 */
package com.ellaria.uicomponent.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/** Sizes of the screen and of the system bars, in px. */
public class CommonUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        // Resolves the theme's action bar size and converts that dimension to whole px; a theme
        // without it gives 0.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    private static int getSystemDimen(Context context, String name) {
        Resources res = context.getResources();
        // Looks the dimen up by name in the platform package; an id of 0 means no such dimen, so 0
        // is returned instead of reading it.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
