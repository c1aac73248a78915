/*
 * Tracks soft keyboard visibility by comparing the window's visible display frame with view bounds
 * on each global layout pass. The Window-based register call measures how much of the decor view
 * is hidden below the visible frame, minus a baseline kept in shared static state. It reports that
 * height to the listener only when it changes. SoftKeyboardStateHelper works separately on a root
 * view: it flips an open flag when the hidden height crosses one fifth of the screen height and
 * notifies its listeners on each transition.
 */
package com.calrero.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.calrero.base.interfaces.OnSoftKeyBoardPopListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 键盘相关的控制
 */
public class SoftKeyboardUtils {
    /**
     * Baseline gap between the decor view bottom and the visible frame while no keyboard is shown.
     * It is shared by every registered window and rewritten whenever a small gap is measured.
     */
    private static int sDecorViewDelta = 0;

    /**
     * 键盘打开获取焦点
     */
    public static void requestEditTextFocus(final EditText et) {
        // The focusable flags are set first because requestFocus returns false on a view that
        // cannot take focus; no input method call is made here.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
    }

    /**
     * 监听软键盘
     */
    public static void registerKeyBoardPopListener(Activity activity, OnSoftKeyBoardPopListener listener) {
        // A null activity or window returns without registering anything.
        if (activity == null || activity.getWindow() == null)
            return;
        registerKeyBoardPopListener(activity.getWindow(), listener);

    }

    public static void registerKeyBoardPopListener(final Window window, final OnSoftKeyBoardPopListener listener) {
        // FLAG_LAYOUT_NO_LIMITS is cleared, if set, before the starting height below is measured.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        final FrameLayout contentView = (FrameLayout) window.findViewById(android.R.id.content);
        // A one-element array lets the anonymous listener update the last reported height.
        // Starting from the current value means no callback fires until the hidden height changes.
        final int[] decorViewInvisibleHeightPre = {getDecorViewInvisibleHeight(window)};
        contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // canRemoveListener is polled on every layout pass; once it returns true,
                        // the listener detaches itself and reports nothing further.
                        if (listener.canRemoveListener()) {
                            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            return;
                        }

                        int decorViewInvisibleHeight = getDecorViewInvisibleHeight(window);
                        if (decorViewInvisibleHeightPre[0] != decorViewInvisibleHeight) {
                            listener.onSoftKeyBoardPop(decorViewInvisibleHeight);
                            decorViewInvisibleHeightPre[0] = decorViewInvisibleHeight;
                        }
                    }
                });
    }

    private static int getDecorViewInvisibleHeight(Window window) {
        final View decorView = window.getDecorView();
        final Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        // Example: a 120 px nav bar plus a 60 px status bar give a limit of 180. A 120 px gap with
        // the keyboard hidden sets the baseline to 120 and returns 0; a later 900 px gap returns
        // 780.
        int delta = Math.abs(decorView.getBottom() - outRect.bottom);
        // 不超过导航栏加状态栏高度时视为键盘未弹出，记录该差值作为基准
        if (delta <= ScreenUtils.getNavBarHeight() + ScreenUtils.getStatusBarHeight()) {
            sDecorViewDelta = delta;
            return 0;
        }
        return delta - sDecorViewDelta;
    }

    /**
     * 软键盘监听回调接口
     */
    public interface SoftKeyboardStateListener {
        /**
         * Receives the full height difference measured in onGlobalLayout, with no bar baseline
         * subtracted.
         */
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * 软键盘监听
     */
    public static class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

        private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
        private View activityRootView;
        private int lastSoftKeyboardHeightInPx;
        private boolean isSoftKeyboardOpened;

        public SoftKeyboardStateHelper(View rootView) {
            // With a null root nothing is registered, so onGlobalLayout never runs against a
            // missing view.
            if (rootView == null) {
                return;
            }
            activityRootView = rootView;
            activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        @Override
        public void onGlobalLayout() {
            final Rect r = new Rect();
            // r will be populated with the coordinates of your view that area still visible.
            activityRootView.getWindowVisibleDisplayFrame(r);

            // heightDiff is the root view height minus the visible frame height. On a 2000 px
            // screen the limit is 400, so a 300 px gap counts as closed and a 900 px gap as open.
            final int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
            if (!isSoftKeyboardOpened && heightDiff > ScreenUtils.getScreenHeight() / 5) { // 超过屏幕高度的1/5，视为键盘弹出
                isSoftKeyboardOpened = true;
                notifyOnSoftKeyboardOpened(heightDiff);
            } else if (isSoftKeyboardOpened && heightDiff <= ScreenUtils.getScreenHeight() / 5) {
                isSoftKeyboardOpened = false;
                notifyOnSoftKeyboardClosed();
            }
        }


        /**
         * Listeners are never removed by this class, and null entries are skipped when notifying.
         */
        public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
            listeners.add(listener);
        }


        private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
            this.lastSoftKeyboardHeightInPx = keyboardHeightInPx;
            for (SoftKeyboardStateListener listener : listeners) {
                if (listener != null) {
                    listener.onSoftKeyboardOpened(keyboardHeightInPx);
                }
            }
        }

        private void notifyOnSoftKeyboardClosed() {
            for (SoftKeyboardStateListener listener : listeners) {
                if (listener != null) {
                    listener.onSoftKeyboardClosed();
                }
            }
        }
    }
}
