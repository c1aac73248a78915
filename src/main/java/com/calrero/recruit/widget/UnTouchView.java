/*
 * A plain view that consumes every touch event reaching it, so views beneath it in the same area
 * get none.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

@SuppressWarnings("ALL")
public class UnTouchView extends View {

    public UnTouchView(Context context) {
        super(context);
    }

    public UnTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because super is not called, touches here do not trigger click or long-click listeners
        // set on this view.
        return true;
    }
}
