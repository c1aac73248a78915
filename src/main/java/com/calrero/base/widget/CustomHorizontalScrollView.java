/*
 * Extends the parent scroll view so several listeners can observe scroll changes. Listeners are
 * kept in registration order, and each one receives the same coordinates after the parent has
 * handled the change.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * recruit 的 CustomHorizontalScrollView，可添加多个滑动监听
 */
public class CustomHorizontalScrollView extends com.calrero.recruit.widget.CustomHorizontalScrollView {

    private final List<OnScrollChangeListener> scrollListeners = new ArrayList<>();

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnScrollChangedListener(OnScrollChangeListener listener) {
        // Null and already-registered listeners are ignored, so adding one twice still gives one
        // callback per scroll.
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The parent's handling runs before any listener is notified.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // A listener must not register another listener from inside this callback, because
        // changing the ArrayList during the loop makes its iterator throw
        // ConcurrentModificationException.
        for (OnScrollChangeListener listener : scrollListeners) {
            listener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public interface OnScrollChangeListener {
        /**
         * Parameters are the new x and y, then the old x and y.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
