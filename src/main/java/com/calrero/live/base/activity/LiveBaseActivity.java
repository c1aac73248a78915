package com.calrero.live.base.activity;

import android.view.View;
import android.view.Window;

import com.calrero.base.activity.baseactivity.BaseActivity;

/**
 * Base of the live screens: the app's title bar activity, plus the full-screen status of landscape play.
 */
public abstract class LiveBaseActivity extends BaseActivity {

    /**
     * Full screen: status and navigation bars hidden; a swipe shows them for a while (sticky).
     */
    protected void showStickyStatus() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
