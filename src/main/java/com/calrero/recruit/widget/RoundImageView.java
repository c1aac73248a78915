/*
 * Extends the base RoundImageView without changes; the three constructors mirror the superclass so
 * creation from code and XML inflation, with or without a default style attribute, reach it.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 招聘端圆角图片，与 base 的圆角图片同一实现
 */
public class RoundImageView extends com.calrero.base.widget.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
