/*
 * Text label preset that fixes its corner radius values, padding, background colour and text style
 * in the configuration step inherited from TextLabel.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.calrero.commtool.SizeUtils;

import javax.annotation.Nullable;

public class DefaultTextLabel extends TextLabel {

    public DefaultTextLabel(Context context) {
        super(context);
    }

    public DefaultTextLabel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultTextLabel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Entries 0 to 5 of radius get 8dp and entries 6 and 7 get 2dp, each converted to pixels. The
     * label then gets a hardware layer, 3dp horizontal and 1dp vertical padding, a fixed
     * background colour, white text and a 9sp text size.
     */
    @Override
    protected void configuration(Context mContext,@Nullable AttributeSet attrs) {
        radius[0] = SizeUtils.dp2px(8);
        radius[1] = SizeUtils.dp2px(8);
        radius[2] = SizeUtils.dp2px(8);
        radius[3] = SizeUtils.dp2px(8);
        radius[4] = SizeUtils.dp2px(8);
        radius[5] = SizeUtils.dp2px(8);
        radius[6] = SizeUtils.dp2px(2);
        radius[7] = SizeUtils.dp2px(2);
        setLayerType(View.LAYER_TYPE_HARDWARE,null);
        int paddingX = SizeUtils.dp2px(3);
        int paddingY = SizeUtils.dp2px(1);
        setPadding(paddingX, paddingY, paddingX, paddingY);
        setBackgroundColor(Color.parseColor("#13BF94"));
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP,9);
    }
}
