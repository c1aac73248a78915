/*
 * A LinearLayout in which the child with id parent can be dragged downward only, through
 * ViewDragHelper. On release, a downward fling faster than a third of this layout's height (in
 * px/s) slides the child off the bottom and calls the close listener; anything slower springs it
 * back to the top. Interception and touch handling both go through the helper, and computeScroll
 * drives the settle animation one frame at a time.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.customview.widget.ViewDragHelper;

import com.calrero.recruit.R;

/**
 * 可下拉关闭
 */
public class PullDownClose extends LinearLayout {
    /**
     * Fling threshold for closing, in px/s, compared with the release velocity. Replaced in
     * onSizeChanged by a third of the view's laid-out height.
     */
    private int Y_MIN_VELOCITY = 300;
    private ViewDragHelper mHelper;
    private CloseListener mListener;

    public interface CloseListener {
        void close();
    }

    public PullDownClose(Context context) {
        this(context, null);
    }

    public PullDownClose(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullDownClose(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper = ViewDragHelper.create(this, 1.0f, new MyCallBack());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs during inflation, before layout, so getHeight is 0 here and the threshold is 0
        // until onSizeChanged sets the real value.
        Y_MIN_VELOCITY = getHeight() / 3;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Y_MIN_VELOCITY = h / 3;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the settle by one step; invalidating asks for another
        // computeScroll until the child reaches its target.
        if (mHelper != null && mHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    public void setListener(CloseListener listener) {
        mListener = listener;
    }

    private class MyCallBack extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the child with id parent can be captured; touches on other children never start
            // a drag.
            return child.getId() == R.id.parent;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Horizontal position is held at 0 and top cannot go below 0, so the child moves
            // straight down and never above where it started.
            return Math.max(top, 0);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            Log.d("PullDownClose", "onViewReleased:" + yvel);
            // Positive yvel means downward, and only speed counts, not distance dragged. A height
            // of 900 gives a threshold of 300 px/s. mListener must be set before this point; close
            // is called as the slide starts, not when it ends.
            if (yvel > Y_MIN_VELOCITY) {
                mHelper.settleCapturedViewAt(0, getHeight());
                mListener.close();
            } else {
                mHelper.settleCapturedViewAt(0, 0);
            }
            // Starts the computeScroll loop that animates the settle.
            invalidate();
        }
    }
}
