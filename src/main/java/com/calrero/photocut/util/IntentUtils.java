package com.calrero.photocut.util;

import android.app.Activity;

import com.calrero.photocut.R;

public class IntentUtils {

    /** The closing slide: the old screen goes out to the right. */
    public static void finishActivityAnim(Activity act) {
        act.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
