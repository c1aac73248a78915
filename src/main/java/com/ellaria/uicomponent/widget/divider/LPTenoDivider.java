/*
 * Draws a thin divider line filled with a grey colour resource, laid out either vertically or
 * horizontally. The constructor sets the background and reads dividerType from XML, with 1 as the
 * default. onMeasure then fixes the thickness to the border_width_sm dimension. It takes the
 * length from the explicit width or height when that is nonzero, and otherwise from the parent's
 * measure spec.
 */
package com.ellaria.uicomponent.widget.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.ellaria.uicomponent.R;

public class LPTenoDivider extends View {

    private Context mContext;

    /**
     * 分割线的背景
     */
    protected GradientDrawable mBackground;

    /**
     * 分割线的宽度
     */
    protected int mDividerWidth = 0;
    /**
     * 分割线的高度
     */
    protected int mDividerHeight = 0;

    /**
     * 竖线还是横线
     */
    protected int mDividerType = 0;

    /**
     * The int argument is ignored and no attributes are passed on, so the type comes from the
     * attribute default of 1.
     */
    public LPTenoDivider(Context context, int i) {
        this(context, null);
    }

    public LPTenoDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTenoDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mBackground = new GradientDrawable();
        mBackground.setColor(getContext().getResources().getColor(R.color.color_opacity_primary_grey));
        setBackground(mBackground);
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.LPTenoDivider);
        setType(typedArray.getInt(R.styleable.LPTenoDivider_dividerType, 1));
        typedArray.recycle();
    }

    /**
     * 设置分割线类型，竖线还是横线
     *
     * @param type 分割线类型
     */
    public void setType(int type) {
        // Only stores the value; unlike the size setters it does not call requestLayout, so a
        // change shows on the next measure pass.
        mDividerType = type;
    }

    /**
     * 设置分割线的宽度
     */
    public void setDividerWidth(int width) {
        mDividerWidth = width;
        requestLayout();
    }

    /**
     * 设置分割线的高度
     */
    public void setDividerHeight(int height) {
        mDividerHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The result of super.onMeasure is always replaced by one of the setMeasuredDimension
        // calls below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 2 表示竖线
        if (mDividerType == 2) {
            // A zero height means the height is taken from the parent's spec; e.g.
            // setDividerHeight(40) gives a line border_width_sm wide and 40 px tall.
            if (mDividerHeight != 0) {
                setMeasuredDimension(getContext().getResources().getDimensionPixelSize(R.dimen.border_width_sm), mDividerHeight);
            } else {
                setMeasuredDimension(getContext().getResources().getDimensionPixelSize(R.dimen.border_width_sm), heightSize);
            }
        } else {//HORIZON
            // Any type other than 2, including the default 1, lays out horizontally, and a zero
            // width falls back to the spec width.
            if (mDividerWidth != 0) {
                setMeasuredDimension(mDividerWidth, getContext().getResources().getDimensionPixelSize(R.dimen.border_width_sm));
            } else {
                setMeasuredDimension(widthSize, getContext().getResources().getDimensionPixelSize(R.dimen.border_width_sm));
            }
        }
    }
}
