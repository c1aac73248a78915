package com.calrero.recruit.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 时间滚轮：数据为时间文字（HH:mm）
 */
public class CustomWheelPicker extends WheelPicker {

    public CustomWheelPicker(Context context) {
        super(context);
    }

    public CustomWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List<String> getData() {
        return super.getData();
    }
}
