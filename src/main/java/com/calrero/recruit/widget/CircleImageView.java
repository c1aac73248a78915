/*
 * Recruit-side circular image view that adds nothing to the base class. Its three constructors
 * only pass their arguments up.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 招聘端圆形头像，与 base 的圆形图片同一实现
 */
public class CircleImageView extends com.calrero.base.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
