/*
 * Caps the measured width of a FrameLayout at maxWidth while leaving height and children alone. A
 * cap of zero or less, the default, measures like a plain FrameLayout. setMaxWidth stores the cap
 * and requests layout so it applies on the next pass.
 */
package com.calrero.recruit.util.imwapper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * a FrameLayout can be limited by maxWidth
 */
public class MaxWidthFrameLayout extends FrameLayout {
    private int maxWidth;

    public MaxWidthFrameLayout(Context context) {
        super(context);
    }

    public MaxWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxWidthFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaxWidthFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxWidth > 0) {
            // An AT_MOST bound is capped at maxWidth, so wrapping content stops there.
            if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.min(maxWidth, View.MeasureSpec.getSize(widthMeasureSpec)), View.MeasureSpec.AT_MOST);
            } else if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
                int curWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                if (curWidth > maxWidth) {
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }
}
