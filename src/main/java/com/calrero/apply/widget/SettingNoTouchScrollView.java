/*
 * A ScrollView whose scrolling is switched on and off by the public isScroll flag. When the flag
 * is false, the view neither intercepts touches from its children nor handles touches itself, so
 * children still get their events but nothing scrolls.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SettingNoTouchScrollView extends ScrollView {

    /**
     * Read on every event, so a change applies from the next touch.
     */
    public boolean isScroll = true;

    public SettingNoTouchScrollView(Context context) {
        super(context);
    }


    public SettingNoTouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public SettingNoTouchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Never intercepting leaves the whole gesture to the child views.
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        } else {
            // Returning false declines the gesture, so this view does not scroll.
            return false;
        }
    }
}
