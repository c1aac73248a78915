/*
 * Base activity that, unless a subclass turns showFullScreen off, lays content out under a
 * transparent status bar before subclasses set their content. It then puts the status bar into
 * light mode through StatusBarCompat. Every touch event passes through GestureUtils.isDoubleTap
 * before normal dispatch.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calrero.recruit.base.SignAble;
import com.calrero.recruit.util.GestureUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.ellaria.analytics.widget.activity.AutoTLogSwiftActivity;

public class BaseActivityV2 extends AutoTLogSwiftActivity implements SignAble {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so the window flags are already in place when
        // subclasses call setContentView after this method returns.
        initWindow();

        StatusBarCompat.setLightStatusBar(getWindow(), true);
    }

    private void initWindow() {
        // Subclasses override showFullScreen to return false and keep the default window layout.
        if (!showFullScreen()) return;

        Window window = getWindow();
        int mode = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(mode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Clearing the translucent flag is needed because setStatusBarColor has no visible
            // effect while FLAG_TRANSLUCENT_STATUS is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 是否展示全屏
     */
    public boolean showFullScreen() {
        return true;
    }

    @Override
    public int getSignature() {
        // Reports 0 to SignAble callers unless a subclass overrides it.
        return 0;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Finishes the activity whatever view is passed.
     */
    public void Back(View view){
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event reaches the view hierarchy only when isDoubleTap returns true for it and this
        // class's simple name; otherwise it is not dispatched and false is returned.
        if (GestureUtils.isDoubleTap(ev, getClass().getSimpleName())){
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }
}
