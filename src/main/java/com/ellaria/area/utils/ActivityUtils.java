/*
 * Starts or finishes an activity with a slide transition: opening uses the right-in/left-out pair
 * and closing uses the reverse pair.
 */
package com.ellaria.area.utils;

import android.app.Activity;
import android.content.Intent;

import com.ellaria.area.R;

public class ActivityUtils {

    public static void openActivity(Activity activity, Class toActivity) {
        Intent openActivity = new Intent(activity, toActivity);
        activity.startActivity(openActivity);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    public static void closeActivity(Activity activity) {
        activity.finish();
        // The transition is set after finish() so this pair replaces the default closing
        // animation.
        activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }
}
