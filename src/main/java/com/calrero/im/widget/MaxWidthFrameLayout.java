/*
 * Caps its own width by rewriting the width measure spec before the normal FrameLayout measuring
 * runs. A maxWidth of zero or less turns the cap off.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 设置最大宽度的FrameLayout
 */
public class MaxWidthFrameLayout extends FrameLayout {

    /**
     * Defaults to 0, so there is no cap until setMaxWidth is called with a positive value.
     */
    private int maxWidth;

    public MaxWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxWidthFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxWidth > 0) {
            // The parent's AT_MOST size is compared with maxWidth and the smaller one is used.
            if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST) {
                // For example, a parent AT_MOST 500 with maxWidth 300 becomes AT_MOST 300, while a
                // parent AT_MOST 200 stays at 200.
                int widthSize = Math.min(maxWidth, View.MeasureSpec.getSize(widthMeasureSpec));
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.AT_MOST);
            } else if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
                // An exact width is cut only when it is too large: EXACTLY 400 with maxWidth 300
                // becomes EXACTLY 300. An UNSPECIFIED spec is left alone and gets no cap.
                int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
                if (widthSize > maxWidth) {
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置最大宽度
     *
     * @param maxWidth int 最大宽度
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        // Triggers a new measure pass so the new cap takes effect.
        requestLayout();
    }
}
