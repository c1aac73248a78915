/*
 * Extends ScrollView to report scrolling to any number of position listeners and to one state
 * listener. That listener gets a start call on every scroll change, a bottom call when the content
 * end is reached exactly, and a stop call once 50 ms pass without another onOverScrolled step.
 * Stop detection is a debounce: each onOverScrolled removes and re-posts message 123 on a
 * main-looper handler.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

import java.util.concurrent.CopyOnWriteArrayList;

public class CustomScrollView extends ScrollView {
    /**
     * Copy-on-write, so a listener may add others during dispatch without a
     * ConcurrentModificationException; each dispatch iterates over a snapshot.
     */
    private CopyOnWriteArrayList<ScrollChangedListener> scrollChangedListeners;
    private OnScrollStateListener onScrollStateListener;

    public CustomScrollView(Context context) {
        super(context);
        scrollChangedListeners = new CopyOnWriteArrayList<>();
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollChangedListeners = new CopyOnWriteArrayList<>();
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollChangedListeners = new CopyOnWriteArrayList<>();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        dispatchScrollChangedListener(x, y, oldX, oldY);
        if (onScrollStateListener != null) {
            // Fires on every scroll change, not only the first, so receivers must tolerate
            // repeated calls.
            onScrollStateListener.onStartScroll();
        }
        // Requires a first child, since getChildAt(0) returns null without one. Bottom means exact
        // equality: a child height of 2000 with an own height of 800 matches only at scrollY 1200.
        if (getChildAt(0).getMeasuredHeight() == getScrollY() + getMeasuredHeight()) {
            if (onScrollStateListener != null) {
                Log.d("ws","到底了");
                onScrollStateListener.onScrollToBottom();
            }
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Removing the pending message before re-posting restarts the 50 ms wait, so onStopScroll
        // fires once per pause.
        handler.removeMessages(123);
        handler.sendEmptyMessageDelayed(123, 50);
    }

    /**
     * Bound to the main looper and initialised after super() returns; it ignores the message
     * contents and treats any message as a stop.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (onScrollStateListener != null) {
                onScrollStateListener.onStopScroll();
            }
        }
    };

    public interface ScrollChangedListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    public void addOnScrollChangedListener(ScrollChangedListener listener) {
        this.scrollChangedListeners.add(listener);
    }

    private void dispatchScrollChangedListener(int x, int y, int oldX, int oldY) {
        for (ScrollChangedListener listener : scrollChangedListeners) {
            listener.onScrollChanged(x, y, oldX, oldY);
        }
    }

    public void setOnScrollStateChangeListener(OnScrollStateListener listener) {
        onScrollStateListener = listener;
    }

    public interface OnScrollStateListener {
        void onStartScroll();

        void onStopScroll();

        void onScrollToBottom();
    }
}
