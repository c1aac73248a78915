/*
 * Configures a BaseCustomButton with one of five fixed color schemes, chosen by the
 * recruitButtonStyle attribute or a later setStyle call. Construction centers the text, sets a 1dp
 * stroke for all three states, applies the style from XML and then a corner radius. setStyle only
 * swaps background, stroke and text colors, so the geometry set during construction is kept.
 */
package com.calrero.recruit.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.widget.button.BaseCustomButton;

/**
 * 自定义按钮
 */
public class RCustomButton extends BaseCustomButton {

    /**
     * Style codes read from recruitButtonStyle; 0, the attribute default, gives the blue filled
     * look.
     */
    public static final int STYLE_BLUE_DEFAULT = 0;
    public static final int STYLE_GRAY_STROKE = 1;
    public static final int STYLE_BLUE_STROKE = 2;
    public static final int STYLE_YELLOW_DEFAULT = 3;
    public static final int STYLE_YELLOW_STROKE = 4;

    public RCustomButton(Context context) {
        this(context, null);
    }

    public RCustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(attrs);
    }

    private void initStyle(AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        // Each state setter takes three values in the order the base class defines; here the same
        // 1dp width goes to all of them.
        setStateStrokeWidth(SizeUtils.dp2px(1), SizeUtils.dp2px(1), SizeUtils.dp2px(1));
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RCustomButton);
        setStyle(a.getInt(R.styleable.RCustomButton_recruitButtonStyle, 0));
        // When this lookup returns its default of -1, the else branch below sets a 2dp radius.
        float radius = a.getDimension(R.styleable.CustomButton_buttonRadius, -1);

        if (radius >= 0) {
            setRadius(mRadius);
        } else {
            setRadius(SizeUtils.dp2px(2));
        }
        // Recycled only after every attribute has been read, since a TypedArray must not be read
        // after recycle.
        a.recycle();
    }

    /**
     * Every case sets all three color groups, so switching styles at runtime fully replaces the
     * previous scheme. A value outside 0 to 4 matches no case and leaves the current colors as
     * they are.
     */
    public void setStyle(int style) {
        switch (style) {
            case STYLE_GRAY_STROKE: {
                // #00000000 has alpha 0, so the first and third background values are transparent
                // and only the stroke outlines the button.
                setStateBackgroundColor(Color.parseColor("#00000000"), Color.parseColor("#DADADC"), Color.parseColor("#00000000"));
                setStateStrokeColor(Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#CCCCCC"));
                setStateTextColor(Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#CCCCCC"));
            }
            break;
            case STYLE_YELLOW_DEFAULT: {
                // Each group repeats one value three times, so this style looks identical in every
                // state.
                setStateBackgroundColor(Color.parseColor("#FF6400"), Color.parseColor("#FF6400"), Color.parseColor("#FF6400"));
                setStateStrokeColor(Color.parseColor("#FF6400"), Color.parseColor("#FF6400"), Color.parseColor("#FF6400"));
                setStateTextColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
            }
            break;
            case STYLE_YELLOW_STROKE: {
                setStateBackgroundColor(Color.parseColor("#00000000"), Color.parseColor("#EDFBFF"), Color.parseColor("#00000000"));
                setStateStrokeColor(Color.parseColor("#FF6400"), Color.parseColor("#FF6400"), Color.parseColor("#FF6400"));
                setStateTextColor(Color.parseColor("#FF6400"), Color.parseColor("#FF6400"), Color.parseColor("#FF6400"));
            }
            break;
            case STYLE_BLUE_DEFAULT: {
                setStateBackgroundColor(Color.parseColor("#0058FF"), Color.parseColor("#004FE5"), Color.parseColor("#B3D4FF"));
                setStateStrokeColor(Color.parseColor("#0058FF"), Color.parseColor("#1770E6"), Color.parseColor("#B3D4FF"));
                setStateTextColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
            }
            break;
            case STYLE_BLUE_STROKE: {
                setStateBackgroundColor(Color.parseColor("#00000000"), Color.parseColor("#EDFBFF"), Color.parseColor("#00000000"));
                setStateStrokeColor(Color.parseColor("#0058FF"), Color.parseColor("#0058FF"), Color.parseColor("#B3D4FF"));
                setStateTextColor(Color.parseColor("#0058FF"), Color.parseColor("#0058FF"), Color.parseColor("#B3D4FF"));

            }
            break;
        }
    }

}
