/*
 * Starts ToCActivity from any Context, adding the new-task flag when the context is not an
 * Activity, as Android requires for launches from non-activity contexts.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrero.recruit.activity.ToCActivity;

public final class ApplyBridgeUtils {

    public static void changeUserToApply(Context context) {
        Intent intent = new Intent(context, ToCActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void changeUserToApply(Context context, boolean isPush) {
        // This overload returns without launching when Utils.isSingleB() is true.
        if (Utils.isSingleB()) {
            return;
        }

        Intent intent = new Intent(context, ToCActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
