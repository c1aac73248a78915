/*
 * Abstract RelativeLayout base that only offers the XML inflation constructors, the two-argument
 * one passing 0 as the default style attribute.
 */
package com.calrero.core.ui.relativelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 基类绘制 RelativeLayout
 *
 */
public abstract class LPBaseRelativeLayout extends RelativeLayout{
    public LPBaseRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPBaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



}
