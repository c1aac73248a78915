/*
 * ViewPager that ignores all touch input while noneScroll is set, so pages change only through
 * code; clearing the flag restores normal swiping.
 */
package com.calrero.live.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止滑动的viewpage
 */

public class NoneScrollViewPager extends ViewPager {

    /**
     * True by default, so swiping stays off unless setNoneScroll(false) is called.
     */
    private boolean noneScroll = true;

    public NoneScrollViewPager(Context context) {
        super(context);
    }

    public NoneScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoneScroll(boolean noneScroll) {
        this.noneScroll = noneScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noneScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches to the page's children, so buttons inside pages still
        // work while swipes never turn into paging.
        if (noneScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

}
