/*
 * A FrameLayout that lets one observer see every touch event dispatched to it, before its children
 * or its own handling do.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

@SuppressWarnings("ALL")
public class TouchFrameLayout extends FrameLayout {

    private OnTouchListener mOnTouch;

    public TouchFrameLayout(Context context) {
        super(context);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the nested interface, not View.OnTouchListener, so it overloads the standard setter
     * rather than replacing it.
     */
    public void setOnTouchListener(OnTouchListener touch) {
        this.mOnTouch = touch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnTouch != null) {
            // The observer returns nothing, so it cannot consume events or change dispatch.
            mOnTouch.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    public interface OnTouchListener {
        public void dispatchTouchEvent(MotionEvent ev);
    }
}
