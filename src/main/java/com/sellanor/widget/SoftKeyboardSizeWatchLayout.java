/*
 * Takes the gap between the window's visible bottom and the largest bottom seen so far as the
 * space the keyboard covers, on each global layout pass. The state flips, and listeners hear a pop
 * with its height or a close, only when the result changes. The layout listener is registered
 * while the view is attached to a window and removed on detach.
 */
package com.sellanor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the window's visible frame and tells listeners when the soft keyboard comes up (with
 * its height) and when it goes.
 */
public class SoftKeyboardSizeWatchLayout extends RelativeLayout {

    public interface OnResizeListener {
        void OnSoftPop(int height);

        void OnSoftClose();
    }

    private final List<OnResizeListener> mListenerList = new ArrayList<>();
    private final Rect mFrame = new Rect();
    private int mMaxBottom;
    protected boolean mIsSoftKeyboardPop;
    protected int mSoftKeyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getWindowVisibleDisplayFrame(mFrame);
            // mMaxBottom only grows, so it holds the uncovered bottom of the window; it starts at
            // 0, so the first pass sets it.
            if (mFrame.bottom > mMaxBottom)
                mMaxBottom = mFrame.bottom;
            // Example: with a largest bottom of 1920 and a current bottom of 1100, covered is 820,
            // above the 320 threshold of a 1920-pixel-tall display, so it counts as a keyboard; a
            // covered 120 would not.
            int covered = mMaxBottom - mFrame.bottom;
            // Less than a sixth of the screen is a bar, not a keyboard.
            boolean pop = covered > getResources().getDisplayMetrics().heightPixels / 6;
            // A new height while the keyboard is already up reports another pop; the same height
            // again reports nothing.
            if (pop && (!mIsSoftKeyboardPop || covered != mSoftKeyboardHeight)) {
                mIsSoftKeyboardPop = true;
                mSoftKeyboardHeight = covered;
                // Iterating a copy lets a listener add listeners during the callback without
                // breaking the loop.
                for (OnResizeListener l : new ArrayList<>(mListenerList))
                    l.OnSoftPop(covered);
            } else if (!pop && mIsSoftKeyboardPop) {
                mIsSoftKeyboardPop = false;
                for (OnResizeListener l : new ArrayList<>(mListenerList))
                    l.OnSoftClose();
            }
        }
    };

    public SoftKeyboardSizeWatchLayout(Context context) {
        this(context, null);
    }

    public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }

    public boolean isSoftKeyboardPop() {
        return mIsSoftKeyboardPop;
    }

    public void addOnResizeListener(OnResizeListener listener) {
        if (listener != null && !mListenerList.contains(listener))
            mListenerList.add(listener);
    }
}
