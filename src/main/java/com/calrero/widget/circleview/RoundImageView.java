package com.calrero.widget.circleview;

import android.content.Context;
import android.util.AttributeSet;

/** An image with rounded corners (4dp), the same view as base's round image. */
public class RoundImageView extends com.calrero.base.widget.RoundImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBorderRadius((int) (4 * context.getResources().getDisplayMetrics().density));
    }
}
