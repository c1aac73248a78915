/*
 * A ViewPager that keeps its gestures from its parents and intercepts horizontal moves past the
 * touch slop. On every event, dispatchTouchEvent and onInterceptTouchEvent ask the parent not to
 * intercept, and exceptions from the superclass dispatch are printed, not thrown. The
 * initialVelocity value is only stored here; the adapter resets it to 0 before each automatic page
 * change.
 */
package com.calrero.widget.cycleviewpager.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.core.view.MotionEventCompat;

import com.calrero.swift.widget.MViewPager;

public class CycleSlipViewPager extends MViewPager {

    private int initialVelocity;

    private int mActivePointerId = -1;

    private float mInitialMotionX;
    private float mInitialMotionY;

    private float mLastMotionX;
    private float mLastMotionY;

    public int getInitialVelocity() {
        return initialVelocity;
    }

    public void setInitialVelocity(int initialVelocity) {
        this.initialVelocity = initialVelocity;
    }
    /**
     * Filled by init from the system touch slop, in pixels, for this device's density.
     */
    private int mTouchSlop;

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CycleSlipViewPager(Context context) {
        super(context);
        init(context);
    }

    public CycleSlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            try {
                // Asking on every event, not just ACTION_DOWN, keeps enclosing scroll containers
                // from taking over the gesture partway through.
                parent.requestDisallowInterceptTouchEvent(true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        boolean f = false;
        // If the superclass throws while dispatching, the event is reported as not handled (false)
        // instead of crashing.
        try {
            f = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        // ACTION_DOWN resets the last X, so the first delta of a gesture is 0.
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            mInitialMotionX = mLastMotionX = ev.getX();
            mInitialMotionY = mLastMotionY = ev.getY();
            mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
        }
        // The delta compares with the previous event seen here, not with the touch-down point; for
        // example, with a 16 px slop, a 20 px jump between two move events is intercepted.
        float deltaMoveX = Math.abs(ev.getX() - mLastMotionX);
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        mLastMotionX = ev.getX();
        // The raw getAction is compared with ACTION_MOVE; otherwise the decision falls through to
        // the superclass.
        return ev.getAction() == MotionEvent.ACTION_MOVE && (deltaMoveX > mTouchSlop) || super.onInterceptTouchEvent(ev);
    }

    public void setHeight(int height) {
        // Requires the view to already have layout params, since they are read and modified in
        // place.
        this.getLayoutParams().height = height;
        this.postInvalidate();
    }
}
