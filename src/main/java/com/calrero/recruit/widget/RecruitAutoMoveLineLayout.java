/*
 * Two-column row of TextViews inflated from recruit_view_auto_move. They are styled from XML
 * attributes, with defaults for colour, size and the gap between the views. resetWidth measures
 * each text's natural width with a fresh TextPaint. When the two widths together exceed the
 * available width, it limits the left view's width so the right text keeps up to a reserved width;
 * otherwise the left view goes back to wrap_content. All constructors chain to the three-argument
 * one, which inflates the children before reading attributes because the attribute step writes to
 * them.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;

/**
 * 类功能描述：一行两列layout，左边长度不够的时候显示完整的，长度超出的显示剪切
 */

public class RecruitAutoMoveLineLayout extends LinearLayout {

    /**
     * Defaults used when an attribute is absent. The sizes and the gap are in dp and are converted
     * with dp2px.
     */
    private static final int RIGHT_TEXT_DEFAULT_COLOR = 0xff666666;
    private static final int LEFT_TEXT_DEFAULT_COLOR = 0xff333333;
    private static final int LEFT_TEXT_DEFAULT_SIZE_DP = 20;
    private static final int RIGHT_TEXT_DEFAULT_SIZE_DP = 20;
    private static final int DEFAULT_GAP_DP = 16;
    private TextView tvLeft;
    private TextView tvRight;

    public RecruitAutoMoveLineLayout(Context context) {
        this(context, null);
    }

    public RecruitAutoMoveLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitAutoMoveLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // Must run after initView, since it sets text, colour, size and margin on tvLeft and
        // tvRight.
        initAttr(attrs, defStyleAttr);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.recruit_view_auto_move, this);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
    }

    private void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.RecruitAutoMoveLineLayout, defStyleAttr, 0);
        String leftText = typedArray.getString(R.styleable.RecruitAutoMoveLineLayout_leftSideText);
        int leftTextColor = typedArray.getColor(R.styleable.RecruitAutoMoveLineLayout_leftSideTextColor,
                LEFT_TEXT_DEFAULT_COLOR);
        // getDimensionPixelSize gives pixels, which is why the sizes below are set with
        // COMPLEX_UNIT_PX.
        int leftTextSize = typedArray.getDimensionPixelSize(R.styleable.RecruitAutoMoveLineLayout_leftSideTextSize,
                dp2px(LEFT_TEXT_DEFAULT_SIZE_DP));
        tvLeft.setText(leftText);
        tvLeft.setTextColor(leftTextColor);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);

        String rightText = typedArray.getString(R.styleable.RecruitAutoMoveLineLayout_rightSideText);
        int rightTextColor = typedArray.getColor(R.styleable.RecruitAutoMoveLineLayout_rightSideTextColor,
                RIGHT_TEXT_DEFAULT_COLOR);
        int rightTextSize = typedArray.getDimensionPixelSize(R.styleable.RecruitAutoMoveLineLayout_rightSideTextSize,
                dp2px(RIGHT_TEXT_DEFAULT_SIZE_DP));
        int gap = typedArray.getDimensionPixelSize(R.styleable.RecruitAutoMoveLineLayout_leftRightTextViewGap,
                dp2px(DEFAULT_GAP_DP));
        tvRight.setText(rightText);
        tvRight.setTextColor(rightTextColor);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        setLeftRightTextViewGap(gap);
        // Recycled only after the last attribute is read.
        typedArray.recycle();
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    /**
     * Only swaps the stored reference; the view hierarchy is unchanged, and later calls act on the
     * new view.
     */
    public void setTvLeft(TextView tvLeft) {
        this.tvLeft = tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public void setTvRight(TextView tvRight) {
        this.tvRight = tvRight;
    }

    public void setLeftRightTextViewGap(int gap) {
        // Requires the right view's params to be LinearLayout.LayoutParams; the gap is applied as
        // its left margin.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) tvRight.getLayoutParams();
        layoutParams.leftMargin = gap;
        tvRight.setLayoutParams(layoutParams);
    }

    private int dp2px(int dps) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, getContext().getResources().getDisplayMetrics());
    }

    /**
     * 左右文字总宽超出时，右侧最多预留140dp，左侧超出剩余宽度则限制其宽度
     */
    public void resetWidth() {
        // Posted so that it runs after layout, when getWidth returns the real width rather than 0.
        post(new Runnable() {
            @Override
            public void run() {
                int parentViewWidth = getWidth();
                // The font size is converted to an int sp value and then back to pixels in
                // getTextWidth, so the measured width may differ slightly from the drawn one.
                int leftTvWidth = (int) getTextWidth(tvLeft.getText().toString(), SizeUtils.px2sp(tvLeft.getTextSize()));
                int rightTvWidth = (int) getTextWidth(tvRight.getText().toString(), SizeUtils.px2sp(tvRight.getTextSize()));
                if ((leftTvWidth + rightTvWidth) > parentViewWidth) {
                    // Reserves at most 140dp for the right side. For example, with width 1000px,
                    // 140dp = 420px, left 800 and right 500, the sum of 1300 is too wide, the
                    // reserve is 420, and the left view is set to 580.
                    int aimWidth = rightTvWidth > SizeUtils.dp2px(140.0F) ? SizeUtils.dp2px(140.0F) : rightTvWidth;
                    int calculateLeftWidth = parentViewWidth - aimWidth;
                    if (calculateLeftWidth < leftTvWidth) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvLeft.getLayoutParams();
                        layoutParams.width = calculateLeftWidth;
                        tvLeft.setLayoutParams(layoutParams);
                    } else {
                        // Fresh params replace the old ones, so any width limit from an earlier
                        // call is removed, along with any margin or weight the left view had.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        tvLeft.setLayoutParams(params);
                    }
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    tvLeft.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Synchronous variant with the reserve and the available width passed in; it does not post, so
     * the caller must supply a width that is already known.
     */
    public void resetWidth(int aimWidth, int parentViewWidth) {
        int leftTvWidth = (int) getTextWidth(tvLeft.getText().toString(), SizeUtils.px2sp(tvLeft.getTextSize()));
        int rightTvWidth = (int) getTextWidth(tvRight.getText().toString(), SizeUtils.px2sp(tvRight.getTextSize()));
        if ((leftTvWidth + rightTvWidth) > parentViewWidth) {

            // Reserves the smaller of the right text's width and aimWidth.
            int calculateLeftWidth = parentViewWidth - (rightTvWidth <= aimWidth ? rightTvWidth : aimWidth);
            if (calculateLeftWidth < leftTvWidth) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvLeft.getLayoutParams();
                layoutParams.width = calculateLeftWidth;
                tvLeft.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                tvLeft.setLayoutParams(params);
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tvLeft.setLayoutParams(params);
        }
    }

    /**
     * textSize is in sp and is turned into pixels through scaledDensity. The paint uses its
     * default typeface rather than the TextView's, and the result is in pixels.
     */
    public float getTextWidth(String text, int textSize) {
        TextPaint textPaint = new TextPaint();
        float scaleDensity = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(scaleDensity * textSize);
        float textWidth = textPaint.measureText(text);
        return textWidth;
    }
}
