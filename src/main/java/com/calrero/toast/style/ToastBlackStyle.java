/*
 * Supplies fixed toast appearance values to BaseToastStyle: density-scaled corner radius, padding
 * and text size via dp2px and sp2px, plus constant background and text colour values.
 */
package com.calrero.toast.style;

import android.content.Context;

/**
 * desc   : 黑色样式
 */
public class ToastBlackStyle extends BaseToastStyle {

    public ToastBlackStyle(Context context) {
        super(context);
    }

    @Override
    public int getCornerRadius() {
        return dp2px(8);
    }
    @Override
    public float getTextSize() {
        return sp2px(14);
    }

    @Override
    public int getPaddingStart() {
        return dp2px(24);
    }

    @Override
    public int getPaddingTop() {
        return dp2px(16);
    }

    @Override
    public int getBackgroundColor() {
        return 0x88000000;
    }

    @Override
    public int getTextColor() {
        return 0xeeffffff;
    }
}
