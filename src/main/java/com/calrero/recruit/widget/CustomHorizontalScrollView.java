/*
 * Horizontal scroll view that forwards every scroll change to one optional listener and can report
 * how far its content can scroll. Each scroll change and each layout pass also writes the current
 * offset or the scroll range to the debug log under the ScrollTrace tag.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {
    private OnScrollChangeListener mScrollChangeListener;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calls the superclass first, then logs and notifies the listener with the same new and old
     * offsets.
     */
    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

        Log.d("ScrollTrace","scrollX:" + scrollX);
        Log.d("ScrollTrace","最大滑动距离：" + getScrollRangeX());
        if (mScrollChangeListener != null) {
            mScrollChangeListener.onScrollChange(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.d("ScrollTrace","最大滑动距离：" + getScrollRangeX());
    }

    /**
     * Holds one listener only. A later call replaces it, and null removes it.
     */
    public void setScrollChangeListener(OnScrollChangeListener mScrollChangeListener) {
        this.mScrollChangeListener = mScrollChangeListener;
    }

    /**
     * The range is the first child's width minus the view's inner width (width less start and end
     * padding), floored at 0. For example, a 1200px child in a 400px view with 20px padding on
     * each side gives 1200 - 360 = 840. A child narrower than the inner width gives 0, and only
     * the first child is measured.
     */
    public int getScrollRangeX() {
        if (getChildCount() > 0) {
            int childWidth = getChildAt(0).getWidth();
            int scrollViewWidth = getWidth() - getPaddingStart() - getPaddingEnd();
            return Math.max(0, childWidth - scrollViewWidth);
        } else {
            return 0;
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
