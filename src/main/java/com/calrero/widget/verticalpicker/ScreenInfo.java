/*
 * Copies widthPixels and heightPixels from the activity's resource DisplayMetrics in the
 * constructor; the getters return those stored values, so after a rotation a new instance is
 * needed.
 */
package com.calrero.widget.verticalpicker;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen size in px of the activity's display. */
public class ScreenInfo {

    private final int width;
    private final int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
