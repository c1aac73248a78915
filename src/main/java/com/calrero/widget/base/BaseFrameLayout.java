/*
 * Abstract FrameLayout base for the widget module's views, inheriting AutoTlogFrameLayout's
 * behaviour; the one- and two-argument constructors chain down to the three-argument one with
 * style attribute 0.
 */
package com.calrero.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import com.ellaria.analytics.view.AutoTlogFrameLayout;

/**
 * Base FrameLayout of the widget module's views.
 */
public abstract class BaseFrameLayout extends AutoTlogFrameLayout {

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
