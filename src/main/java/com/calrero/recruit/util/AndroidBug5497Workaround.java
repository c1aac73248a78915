/*
 * Sets the activity content view's height to the visible window height whenever a layout pass
 * shows that height has changed. assistActivity attaches a global layout listener to the first
 * child of android.R.id.content. Each pass compares the visible frame's bottom with the last value
 * seen. On a change it sets the child's height, requests layout and reports both heights to the
 * optional listener.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式页面里 adjustResize 不起作用(Android issue 5497): 软键盘弹出时自己把内容区的高度
 * 改成可见区域的高度.
 */
public class AndroidBug5497Workaround {

    public interface ChangeListener {
        /**
         * @param usableHeight 现在可见区域的高度
         * @param fullHeight   没有软键盘时的高度
         */
        void heightChange(int usableHeight, int fullHeight);
    }

    private final View mChildOfContent;
    private int usableHeightPrevious;
    private ChangeListener mListener;

    public static AndroidBug5497Workaround assistActivity(Activity activity) {
        return new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // If the content has no child, no listener is added and the instance does nothing.
        if (mChildOfContent != null) {
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
        }
    }

    public AndroidBug5497Workaround setListener(ChangeListener listener) {
        mListener = listener;
        return this;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Skipping unchanged heights stops the loop that requestLayout would start, since each
        // layout triggers this callback again. The previous value starts at 0, so the first pass
        // always applies.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        // A gap of more than a quarter of the root height counts as the keyboard. With a root of
        // 2000 and a visible bottom of 1200, the gap of 800 is over 500, so the height becomes
        // 1200. A bottom of 1900 gives a gap of 100, so the height becomes 2000.
        if (heightDifference > usableHeightSansKeyboard / 4) {
            // 软键盘弹出
            params.height = usableHeightSansKeyboard - heightDifference;
        } else {
            params.height = usableHeightSansKeyboard;
        }
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
        if (mListener != null) {
            mListener.heightChange(usableHeightNow, usableHeightSansKeyboard);
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses bottom rather than height, so space above the frame, such as the status bar, still
        // counts as usable.
        return r.bottom;
    }
}
