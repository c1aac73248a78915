/*
 * Subclasses supply the six appearance values used to build the toast view, as pixel sizes or
 * color ints; dp2px and sp2px convert using the context's display metrics.
 */
package com.calrero.toast.style;

import android.content.Context;
import android.util.TypedValue;

/**
 * desc   : 吐司样式基类，尺寸按设备密度换算
 */
public abstract class BaseToastStyle {

    private Context context;

    public BaseToastStyle(Context context) {
        this.context = context;
    }

    /**
     * The int cast truncates: 10dp at density 2.75 gives 27.5, returned as 27; sp2px keeps the
     * fraction.
     */
    protected int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    protected float sp2px(float spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }

    public abstract int getCornerRadius();

    public abstract float getTextSize();

    public abstract int getPaddingStart();

    public abstract int getPaddingTop();

    public abstract int getBackgroundColor();

    public abstract int getTextColor();
}
