/*
 * Reports soft-keyboard height changes for an Activity by listening to global layouts of its decor
 * view. The layout listener is attached with the first observer and detached when the last one is
 * removed. Each layout measures the gap below the visible frame and notifies only when that gap
 * changes.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听页面的软键盘高度: 可见区域变小超过屏幕的 1/4 算作键盘打开.
 */
public class KeyboardHeightProvider {

    public interface KeyboardHeightObserver {
        void onKeyboardHeightChanged(boolean opened, int keyboardHeightInPx, int rotation);
    }

    private final Activity mActivity;
    private final View mRootView;
    private final List<KeyboardHeightObserver> mObservers = new ArrayList<>();
    /**
     * Starts at -1 so the first layout always notifies, even when the height is 0.
     */
    private int mLastKeyboardHeight = -1;

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            handleLayout();
        }
    };

    public KeyboardHeightProvider(Activity activity) {
        mActivity = activity;
        mRootView = activity.getWindow().getDecorView();
    }

    public void addKeyboardHeightObserver(KeyboardHeightObserver observer) {
        // Null and already registered observers are ignored.
        if (observer == null || mObservers.contains(observer)) {
            return;
        }
        if (mObservers.isEmpty()) {
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
        mObservers.add(observer);
    }

    public void removeKeyboardHeightObserver(KeyboardHeightObserver observer) {
        if (mObservers.remove(observer) && mObservers.isEmpty()) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        }
    }

    private void handleLayout() {
        Rect rect = new Rect();
        mRootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = mRootView.getHeight();
        // Example: decor height 2000 and visible bottom 1200 give 800, above 2000/4 = 500, so
        // opened is true; a bottom of 1900 gives 100 and opened false, though 100 is still
        // reported.
        int keyboardHeight = screenHeight - rect.bottom;
        if (keyboardHeight == mLastKeyboardHeight) {
            return;
        }
        mLastKeyboardHeight = keyboardHeight;
        boolean opened = keyboardHeight > screenHeight / 4;
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        // Iterates over a copy so an observer may remove itself during the callback.
        for (KeyboardHeightObserver observer : new ArrayList<>(mObservers)) {
            observer.onKeyboardHeightChanged(opened, keyboardHeight, rotation);
        }
    }
}
