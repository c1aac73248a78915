/*
 * Sets a window's status bar colour, icon shade and draw-behind mode; the colour setters and
 * setTranslucent go through the private setStatusBarColor, which leaves translucent mode before
 * applying a colour.
 */
package com.calrero.widget.Utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色、图标深浅、透明
 */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity.getWindow(), color);
    }

    /**
     * @param lightStatusBar true 时状态栏图标和文字为深色
     */
    public static void setStatusBarColor(Window window, int color, boolean lightStatusBar) {
        setStatusBarColor(window, color);
        setLightStatusBar(window, lightStatusBar);
    }

    private static void setStatusBarColor(Window window, int color) {
        // A translucent status bar ignores setStatusBarColor, and without
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not paint the bar's background.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * @param light true 时状态栏图标和文字为深色（浅色状态栏），6.0 以下系统不支持
     */
    public static void setLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decorView = window.getDecorView();
        // Read-modify-write, so other system UI flags already set on the decor view are kept.
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * @param translucent true 时内容延伸到透明的状态栏下面，false 时恢复
     */
    public static void setTranslucent(Window window, boolean translucent) {
        View decorView = window.getDecorView();
        // Together these let content lay out under the status bar while the insets stay stable.
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int flags = decorView.getSystemUiVisibility();
        if (translucent) {
            setStatusBarColor(window, Color.TRANSPARENT);
            decorView.setSystemUiVisibility(flags | layoutFlags);
        } else {
            // Turning it off only clears the layout flags; the bar stays transparent until a
            // colour is set again.
            decorView.setSystemUiVisibility(flags & ~layoutFlags);
        }
    }
}
