package com.calrero.widget.circleview;

import android.content.Context;
import android.util.AttributeSet;

/** An image clipped to the largest circle that fits the view, the same view as base's circle image. */
public class CircleImageView extends com.calrero.base.widget.CircleImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
