/*
 * Adds nothing to the base FlowLayout2 beyond its own type; both constructors forward their
 * arguments unchanged.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 招聘端流式布局（可限制行数），与 base 的 FlowLayout2 同一实现
 */
public class FlowLayout2 extends com.calrero.base.widget.FlowLayout2 {

    public FlowLayout2(Context context) {
        super(context);
    }

    public FlowLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
