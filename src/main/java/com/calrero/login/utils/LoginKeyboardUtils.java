/*
 * Detects the soft keyboard by watching global layout passes on the window content and measuring
 * how much of the decor view falls below the visible display frame. The listener is told the new
 * keyboard height only when it changes, and is detached on the first layout pass after
 * canRemoveListener returns true. A static baseline shared by all registrations removes the system
 * bar gap from the measurement.
 */
package com.calrero.login.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calrero.core.utils.LPScreenUtils;
import com.calrero.td.base.LPBaseApplication;

public class LoginKeyboardUtils {

    private static int sDecorViewDelta = 0;//键盘关闭时decorView与其内容部分的高度差

    /**
     *  注册键盘弹出监听
     */
    public static void registerKeyBoardPopListener(Activity activity, OnSoftKeyBoardPopListener listener) {
        if (activity != null && activity.getWindow() != null) {
            registerKeyBoardPopListener(activity.getWindow(), listener);
        }
    }

    /**
     * 注册键盘弹出监听，会清除FLAG_LAYOUT_NO_LIMITS标记
     * @param window 键盘弹出部分对应的window，例如activity.getWindow()
     */
    public static void registerKeyBoardPopListener(final Window window, final OnSoftKeyBoardPopListener listener) {
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        final FrameLayout contentView = (FrameLayout) window.findViewById(android.R.id.content);
        // Held in a one-element array so the anonymous listener can update the last reported
        // height between layout passes.
        final int[] decorViewInvisibleHeightPre = {getDecorViewInvisibleHeight(window)};
        final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (listener.canRemoveListener()) {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    int decorViewInvisibleHeightNow = getDecorViewInvisibleHeight(window);
                    // Equal heights are skipped, so repeated layout passes without a keyboard
                    // change do not call the listener.
                    if (decorViewInvisibleHeightPre[0] != decorViewInvisibleHeightNow) {
                        listener.onSoftKeyBoardPop(decorViewInvisibleHeightNow);
                        decorViewInvisibleHeightPre[0] = decorViewInvisibleHeightNow;
                    }
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * 计算decorView中不可见部分（键盘遮挡）的高度
     */
    private static int getDecorViewInvisibleHeight(Window window) {
        final View decorView = window.getDecorView();
        final Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        // Example: with system bars totalling 189 px, a closed-keyboard gap of 126 px is stored as
        // the baseline and yields 0; a later gap of 926 px yields 800.
        int delta = Math.abs(decorView.getBottom() - outRect.bottom);
        if (delta <= LPScreenUtils.getNavBarHeight(LPBaseApplication.getApplication()) + LPScreenUtils.getStatusBarHeight(LPBaseApplication.getApplication())) {
            sDecorViewDelta = delta;
            return 0;
        }
        return delta - sDecorViewDelta;
    }
}
