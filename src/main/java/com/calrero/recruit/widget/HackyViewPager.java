/*
 * Subclass of the apply module's HackyViewPager with no added behaviour; both constructors pass
 * their arguments straight through.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 看大图用的 ViewPager：缩放手势越界时不崩溃
 */
public class HackyViewPager extends com.calrero.apply.widget.HackyViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
