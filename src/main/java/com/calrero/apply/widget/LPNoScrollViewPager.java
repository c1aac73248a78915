/*
 * While scrollable is false, both touch overrides return false without reaching ViewPager, so
 * swipes do nothing while setCurrentItem still changes pages.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 *  可禁止滚动的 ViewPager，默认禁止
 */

public class LPNoScrollViewPager extends ViewPager {

    private boolean scrollable = false;

    public LPNoScrollViewPager(Context context) {
        super(context);
    }

    public LPNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean canable){
        scrollable = canable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ViewPager's own handling is only called when the flag allows scrolling.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Refusing the down event here also keeps the rest of that gesture from being delivered to
        // this view.
        return scrollable && super.onTouchEvent(ev);
    }
}
