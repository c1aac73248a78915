/*
 * Draws a list of strings as rounded-rectangle tags that flow left to right and wrap onto a new
 * row when the next tag would reach the view's width. onMeasure and onDraw make the same wrapping
 * walk over the data. The first finds the height the rows need, and the second paints each tag's
 * background and text. setData swaps in the list and asks for both a new measure and a redraw.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.apply.R;
import com.calrero.commtool.SizeUtils;

import java.util.List;

/**
 * 流式布局
 */
public class StringFlowLayout extends View {
    private Paint mPaint = new Paint();
    private Paint.FontMetrics mFontMetrics;
    private Paint mRectPaint;//背景画笔
    private Rect mTextRect;
    private RectF mRectBg;

    private int mPaddingLeft;
    private int mPaddingRight;
    private int mPaddingTop;
    private int mPaddingBottom;

    private int mRoundRadius;

    /**
     * Used as the gap between rows, while mVerticalSpacing is used as the gap between tags in a
     * row; both are 10 dp.
     */
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    /**
     * The list passed to setData, kept as given; null draws nothing and measures zero height.
     */
    private List<String> mData;

    public StringFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StringFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint.setColor(getResources().getColor(R.color.color_neutrals_999999));
        mPaint.setTextSize(SizeUtils.sp2px(12));
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mFontMetrics = mPaint.getFontMetrics();
        mRectPaint = new Paint();
        mRectPaint.setColor(getResources().getColor(R.color.color_neutrals_F8F8F8));
        mTextRect = new Rect();
        mRectBg = new RectF();
        mPaddingRight = SizeUtils.dp2px(7);
        mPaddingLeft = mPaddingRight;
        mPaddingBottom = SizeUtils.dp2px(5);
        mPaddingTop = mPaddingBottom;
        mVerticalSpacing = SizeUtils.dp2px(10);
        mHorizontalSpacing = SizeUtils.dp2px(10);
        mRoundRadius = SizeUtils.dp2px(2);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == mData) {
            return;
        }
        int left = 0;
        int top = 0;
        int perWidth = 0;
        int perHeight = 0;
        float baseline = 0;
        int textWidth = 0;
        int textHeight = 0;
        int textLeft = mPaddingLeft;
        // left is the tag's left edge and top its row's top; each tag's width is its text bounds
        // plus left and right padding.
        for (String s : mData){
            mPaint.getTextBounds(s, 0, s.length(), mTextRect);
            textWidth = mTextRect.width();
            textHeight = mTextRect.bottom - mTextRect.top;

            perWidth = mPaddingLeft + left + mPaddingRight + textWidth;
            //超出控件宽度，换行
            if (perWidth >= getWidth() && left > 0) {
                // The row step uses this tag's own text height, so rows of taller text sit further
                // apart.
                top += textHeight + mPaddingTop + mPaddingBottom + mHorizontalSpacing;
                textLeft = mPaddingLeft;
                left = 0;
                perWidth = left + textWidth + mPaddingRight + mPaddingLeft;
            }
            perHeight = top + textHeight + mPaddingTop + mPaddingBottom;
            // 只让竖直方向居中，水平方向文字起始位置为padding的距离
            baseline = (perHeight - top) / 2 + top + (mFontMetrics.bottom - mFontMetrics.top) / 2 - mFontMetrics.bottom;
            //背景占比为文字+padding值
            mRectBg.left = left;
            mRectBg.top = top;
            mRectBg.right = perWidth;
            mRectBg.bottom = perHeight;

            canvas.drawRoundRect(mRectBg, mRoundRadius, mRoundRadius, mRectPaint);
            canvas.drawText(s, textLeft, baseline, mPaint);

            // The next tag starts after this one's right edge plus the in-row gap, and its text
            // starts after the left padding.
            left = perWidth + mVerticalSpacing;
            textLeft = mPaddingLeft + left;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int perWidth = 0;
        int top = 0;
        int textWidth = 0;
        int textHeight = 0;
        // Width is taken from the parent's spec; only the height is computed from the data.
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        if (null != mData) {
            for (String s : mData){
                mPaint.getTextBounds(s, 0, s.length(), mTextRect);
                textWidth = mTextRect.width();
                textHeight = mTextRect.bottom - mTextRect.top;

                perWidth = perWidth + mPaddingLeft + mPaddingRight + textWidth;
                //换行计算高度
                if (perWidth >= width && perWidth > mPaddingLeft + mPaddingRight + textWidth) {
                    perWidth = 0 + mPaddingLeft + mPaddingRight + textWidth;
                    top = top + mHorizontalSpacing + mPaddingBottom + mPaddingTop + textHeight;
                }
                perWidth += mVerticalSpacing;
                // Height ends at the bottom of the last tag's row; an empty or null list leaves it
                // at 0.
                height = textHeight + top + mPaddingTop + mPaddingBottom;
            }
        }
        setMeasuredDimension(width,height);
    }


    public void setData(List<String> data){
        this.mData = data;
        // requestLayout recomputes the height for the new rows, and invalidate repaints them.
        requestLayout();
        invalidate();
    }

}
