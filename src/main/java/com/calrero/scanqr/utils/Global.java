package com.calrero.scanqr.utils;

import android.app.Activity;
import android.content.Context;

import com.calrero.scanqr.R;

public class Global {

    /**
     * Closes the screen with the slide-back animation.
     */
    public static void finishActivityAnim(Activity act) {
        act.finish();
        act.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * The system status bar height in pixels, 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
