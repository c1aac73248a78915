/*
 * Abstract frame layout over LPBaseFrameLayout. Its constructors funnel into the three-argument
 * one, passing a null attribute set and a zero default style attribute when none is given.
 */
package com.calrero.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.core.ui.framelayout.LPBaseFrameLayout;

public abstract class BaseFrameLayout extends LPBaseFrameLayout {

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
