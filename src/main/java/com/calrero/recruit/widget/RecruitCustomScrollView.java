/*
 * A ScrollView that forwards scroll position changes, over-scroll reports and touch start and end
 * to optional listeners. Each listener has its own setter, and setting it again replaces the
 * previous one. onTouchEvent reports true on down or move and false on up or cancel before normal
 * handling. Restoring saved state swallows any exception instead of letting it propagate.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class RecruitCustomScrollView extends ScrollView {
    private ScrollChangedListener listener;
    private OnScrollToBottomListener onScrollToBottom;
    private OnScrollingStateListener onScrollingListener;

    public RecruitCustomScrollView(Context context) {
        super(context);
    }

    public RecruitCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitCustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) listener.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // ScrollView also calls this during ordinary scrolling, so the listener receives false
        // while moving; the non-zero check skips position 0, so a clamp at the top is never
        // reported.
        if (scrollY != 0 && onScrollToBottom != null) {
            onScrollToBottom.onScrollBottomListener(clampedY);
        }
    }

    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        this.listener = listener;
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        this.onScrollToBottom = listener;
    }

    public void setOnScrollingListener(OnScrollingStateListener listener) {
        this.onScrollingListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction is not masked, so multi-touch pointer down and up actions match no case and
        // are not reported.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (onScrollingListener != null) {
                    onScrollingListener.onScrolling(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (onScrollingListener != null) {
                    onScrollingListener.onScrolling(false);
                }
                break;
        }
        // The listener is told before the ScrollView handles the event, and the result of the
        // ScrollView's own handling is returned unchanged.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            // A failure while restoring, for example from a state that does not match this view,
            // is printed and dropped instead of crashing.
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }

    public interface OnScrollingStateListener {
        void onScrolling(boolean isScrolling);
    }

}
