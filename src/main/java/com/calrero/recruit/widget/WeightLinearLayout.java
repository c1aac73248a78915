/*
 * A LinearLayout that caps its own width or height at a percentage of the screen size. It reads
 * two attributes, weightMax (a percent) and weightOrientation (0 for width, 1 for height), and
 * takes the screen size from the display metrics at construction. onMeasure lowers the matching
 * measure spec to an AT_MOST cap when the parent offers more, then lets LinearLayout measure as
 * usual.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.calrero.recruit.R;

public class WeightLinearLayout extends LinearLayout {

    private int mWeightMax;  // 最大层级百分比比例
    private int mWeightOrientation; // 层级方向，竖直，还是水平

    private int mWinWidth; // 屏幕宽度，高度
    private int mWinHeight;

    public WeightLinearLayout(Context context) {
        this(context, null);
    }

    public WeightLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WeightLinearLayout);
        mWeightMax = ta.getInteger(R.styleable.WeightLinearLayout_weightMax, 0);
        // The default of -1 matches neither branch in onMeasure, so without this attribute the
        // layout measures like a plain LinearLayout.
        mWeightOrientation = ta.getInteger(R.styleable.WeightLinearLayout_weightOrientation, -1);
        ta.recycle();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Screen size is captured once here, and every later onMeasure reuses it.
        mWinHeight = dm.heightPixels;
        mWinWidth = dm.widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        float weightRatio = 1.0f;
        // A weightMax of 0 or above 100 keeps the ratio at 1.0, which caps at the full screen
        // size. For example, 60 gives 0.6, so on a 1080 px wide screen the width cap is 648 px.
        if (mWeightMax != 0 && mWeightMax <= 100) {
            weightRatio = mWeightMax * 1.0f / 100;
        }

        if (mWeightOrientation == 0) { // 宽度方向权重最大宽度计算
            int maxWidth = (int) (mWinWidth * weightRatio);
            // The spec is replaced only when the offered size exceeds the cap, and its mode
            // becomes AT_MOST even if the parent asked for EXACTLY.
            if (widthSize > maxWidth) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
            }
        } else if (1 == mWeightOrientation) { // 高度方向权重最大高度计算
            int maxHeight = (int) (mWinHeight * weightRatio);
            if (heightSize > maxHeight) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
