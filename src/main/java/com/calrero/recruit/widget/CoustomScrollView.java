/*
 * A ScrollView that keeps the latest vertical scroll offset, forwards every scroll change to an
 * optional listener, and has a scrollable flag that can turn off its touch handling.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CoustomScrollView extends ScrollView {
    private OnscrollViewScrollListener onscrollViewScrollListener;

    private boolean scrollable = true;

    private int scrollY = 0;

    public CoustomScrollView(Context context) {
        this(context, null);
    }

    public CoustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores t, the new vertical offset, in scrollY before notifying the listener, if one is set.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollY = t;
        if(onscrollViewScrollListener != null){
            onscrollViewScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public interface OnscrollViewScrollListener{
        void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * With scrollable false, neither this method nor onTouchEvent lets the ScrollView claim the
     * gesture, so children still get touches but dragging does not scroll the content.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable) {
            return false;
        }

        return super.onTouchEvent(event);
    }
}
