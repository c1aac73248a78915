/*
 * Adds nothing to WheelPicker beyond its own type; both constructors forward to it.
 */
package com.calrero.recruit.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 时间滚轮（数据为时间项）
 */
public class CustomWheelPicker extends WheelPicker {

    public CustomWheelPicker(Context context) {
        super(context);
    }

    public CustomWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
