/*
 * Opens the splash ad activity and passes login queries through to BridgeLoginProviderManager.
 */
package com.calrero.ad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrero.ad.ADApplication;
import com.calrero.ad.R;
import com.calrero.ad.activity.SplashADActivity;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.lovebridge.manager.BridgeLoginProviderManager;

public class ADUtils {
    /**
     * 启动开屏广告页
     */
    public static void startSplashADActivity() {
        // Prefers the top activity, so the splash opens in that activity's task with the slide
        // transition.
        Activity activity = LPActivityStackManager.getInstance().getTopActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, SplashADActivity.class));
            activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
        } else {
            // With no activity, the application context is used, and it needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity; if that context is also null, nothing
            // is launched.
            Context context = ADApplication.getInstance().getApplication();
            if (context != null) {
                Intent intent = new Intent(context, SplashADActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static String getDynamicUserId() {
        return BridgeLoginProviderManager.getInstance().getDynamicUserId();
    }

    public static boolean hasLogin() {
        return BridgeLoginProviderManager.getInstance().hasLogin();
    }
}
