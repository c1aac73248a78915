/*
 * A NestedScrollView that reports each change of its scroll offsets to at most one listener
 * registered on it.
 */
package com.calrero.job.labels.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class MyScrollView extends NestedScrollView {

    private OnScrollChangeListener mOnScrollChanged;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class processes the scroll first, and only then is the listener told the new
        // and old offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChanged != null) {
            mOnScrollChanged.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    /**
     * A later call replaces the earlier listener, and passing null stops reporting.
     */
    public void setOnScrollChanged(OnScrollChangeListener onScrollChanged) {
        this.mOnScrollChanged = onScrollChanged;
    }

    public interface OnScrollChangeListener {
        void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

}
