/*
 * Reports soft keyboard height changes for a window by watching its content view's global layouts.
 * Each layout pass measures how far the decor view's bottom sits below the visible display frame,
 * treats small gaps (navigation plus status bar or less) as no keyboard, and calls the listener
 * only when the value changes. The navigation-bar baseline and orientation are static, so every
 * registered window shares them. setOrientation must be called on rotation so that the baseline is
 * measured again.
 */
package com.calrero.live.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class SoftKeyboardUtils {
    private static int sDecorViewDelta = 0;
    private static int sOrientation;

    /**
     * 下面两个重载(overload)的方法
     * 把具体如何监听键盘 弹出/收起 的细节给隐藏了起来，
     * 外部类只需要使用这个两个方法中的一个，
     * 就可以监听到键盘的 弹出/收起 ， 同时又能解决虚拟导航栏的显示/隐藏 造成的影响
     *
     * @param activity
     * @param listener
     */
    public static void registerKeyBoardPopListener(Activity activity, OnSoftKeyBoardPopListener listener) {
        if (activity != null && activity.getWindow() != null) {
            registerKeyBoardPopListener(activity.getWindow(), listener);
        }
    }

    public static void registerKeyBoardPopListener(final Window window, final OnSoftKeyBoardPopListener listener) {
        // Cleared before the first measurement so that the window is laid out within its normal
        // bounds for every reading.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        final FrameLayout contentView = (FrameLayout) window.findViewById(android.R.id.content);
        // A one-element array lets the anonymous listener update the last reported height. It is
        // seeded at registration, so an unchanged first layout reports nothing.
        final int decorViewInvisibleHeightPre[] = {getDecorViewInvisibleHeight(window)};
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Checked on every layout pass, so the listener stays attached until it
                        // asks to be removed.
                        if (listener.canRemoveListener()) {
                            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            return;
                        }
                        int height = getDecorViewInvisibleHeight(window);
                        if (decorViewInvisibleHeightPre[0] != height) {
                            listener.onSoftKeyBoardPop(height);
                            decorViewInvisibleHeightPre[0] = height;
                        }
                    }
                }
        );
    }

    private static int getDecorViewInvisibleHeight(Window window) {
        final View decorView = window.getDecorView();
        Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        // This is the gap between the decor view's bottom and the visible frame, which covers a
        // shown keyboard or navigation bar.
        int delta = Math.abs(decorView.getBottom() - outRect.bottom);
        // A gap no larger than navigation plus status bar is taken as bars only. It becomes the
        // portrait baseline, or 0 in landscape, and reports 0. For example, with bars of 126 + 63,
        // a gap of 126 sets the baseline to 126, and a later gap of 900 returns 774.
        if (delta <= LiveBaseUtils.getNavBarHeight() + LiveBaseUtils.getStatusBarHeight()) {
            sDecorViewDelta = Configuration.ORIENTATION_LANDSCAPE == sOrientation ? 0 : delta;
            return 0;
        }
        return delta - sDecorViewDelta;
    }

    public static void setOrientation(int orientation) {
        // The old baseline belongs to the previous orientation, so it is reset.
        sDecorViewDelta = 0;
        sOrientation = orientation;
    }
}
