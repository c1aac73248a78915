/*
 * A BaseCustomButton preset by styleType: setStyle derives a colour scheme and a size from one
 * number and applies them through the base class's three-state setters, plus a height and text
 * size from dimension resources.
 */
package com.calrero.widget.button;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.calrero.widget.R;

/**
 * 带预设样式的按钮。样式 1-3 为大按钮，4-6 为中按钮，7-9 为小按钮；每种尺寸依次为：
 * 实心、实心（不可用时为浅色）、描边。子类可以复写 setStyle 换成自己的样式
 */
public class CustomButton extends BaseCustomButton {

    private static final int[] HEIGHTS = {R.dimen.dimen_98, R.dimen.dimen_72, R.dimen.dimen_64};
    private static final int[] TEXT_SIZES = {R.dimen.font_size_32, R.dimen.font_size_26, R.dimen.font_size_24};

    public CustomButton(Context context) {
        this(context, null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);
        // A missing styleType gives 0, which setStyle ignores. Because this runs in the
        // constructor, a subclass's setStyle override runs before that subclass's own fields are
        // initialised.
        setStyle(a.getInteger(R.styleable.CustomButton_styleType, 0));
        a.recycle();
    }

    /**
     * 其他值不改变样式
     */
    public void setStyle(int style) {
        if (style < 1 || style > 9) {
            return;
        }
        Resources res = getResources();
        int brand = res.getColor(R.color.color_base_FF6644);
        int brandPressed = Color.parseColor("#E65C3D");
        int white = res.getColor(R.color.color_neutrals_FFFFFF);
        int unable = res.getColor(R.color.color_neutrals_CCCCCC);
        setGravity(Gravity.CENTER);
        // The remainder picks the scheme: for style 5, (5 - 1) % 3 = 1, the filled scheme with its
        // own disabled colour.
        switch ((style - 1) % 3) {
            case 0:
                setStateTextColor(white, white, white);
                setStateBackgroundColor(brand, brandPressed, unable);
                setStateStrokeWidth(0, 0, 0);
                break;
            case 1:
                setStateTextColor(white, white, white);
                setStateBackgroundColor(brand, brandPressed, Color.parseColor("#FFC2B4"));
                setStateStrokeWidth(0, 0, 0);
                break;
            default:
                // The outline scheme is the only one that sets stroke colours and a non-zero
                // width.
                int stroke = res.getDimensionPixelSize(R.dimen.dimen_2);
                setStateTextColor(brand, brandPressed, white);
                setStateBackgroundColor(white, res.getColor(R.color.color_status_FFEFEC), unable);
                setStateStrokeColor(brand, brandPressed, unable);
                setStateStrokeWidth(stroke, stroke, stroke);
                break;
        }
        // The quotient picks the size: style 5 gives 4 / 3 = 1, so HEIGHTS[1] and TEXT_SIZES[1].
        int size = (style - 1) / 3;
        setHeight(res.getDimensionPixelSize(HEIGHTS[size]));
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX rather than the default
        // scaled unit.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(TEXT_SIZES[size]));
    }
}
