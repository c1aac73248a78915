/*
 * Applies the module's slide animations, or no animation, to an activity transition through
 * overridePendingTransition. Call it straight after startActivity or finish so the override takes
 * effect.
 */
package com.calrero.live.utils;

import android.app.Activity;

import com.calrero.live.R;

public class LiveIntentUtil {
    /**
     * 打开页面动画
     */
    public static void openActivityAnim(Activity activity){
        activity.overridePendingTransition(R.anim.live_tran_next_in, R.anim.live_tran_next_out);
    }

    public static void finishActivityAnim(Activity activity){
        activity.overridePendingTransition(R.anim.live_left_in, R.anim.right_out);
    }

    public static void finishActivityNoAnim(Activity activity){
        activity.overridePendingTransition(-1, -1);
    }
}
