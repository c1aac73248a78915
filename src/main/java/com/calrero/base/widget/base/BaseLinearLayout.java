/*
 * Abstract linear layout over LPBaseLinearLayout that adds an initData hook, run once after the
 * superclass constructor returns, and a scaled-pixel helper.
 */
package com.calrero.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.calrero.core.ui.linearlayout.LPBaseLinearLayout;

public abstract class BaseLinearLayout extends LPBaseLinearLayout {

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    public void initData() {}

    /**
     * Converts with the current display metrics and truncates toward zero: 15.6 sp at a scaled
     * density of 2.0 gives 31.2, returned as 31.
     */
    public int sp2px(float sp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

}
