package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图片预览的 ViewPager：缩放手势越界时不崩溃
 */
public class RecruitViewPager extends com.calrero.apply.widget.HackyViewPager {

    /**
     * Another name for the apply module's HackyViewPager; both constructors forward their
     * arguments with nothing added.
     */
    public RecruitViewPager(Context context) {
        super(context);
    }

    public RecruitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
