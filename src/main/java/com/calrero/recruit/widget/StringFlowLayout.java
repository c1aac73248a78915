/*
 * Draws a list of strings directly on a canvas as left-to-right labels that wrap to a new row when
 * the running width reaches the view width. onMeasure applies the same wrap rule to size the
 * height, stopping at two rows and recording in mIsOutOfLine whether more were needed; onDraw
 * repeats it without a row limit. The padding fields stay zero, so each label's width is just its
 * text bounds.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;

import java.util.List;

public class StringFlowLayout extends View {
    private Paint mPaint;
    private Paint.FontMetrics mFontMetrics;
    private Rect mTextRect;

    /**
     * Per-label padding used in both passes; only ever assigned zero here.
     */
    private int mPaddingLeft, mPaddingRight;
    private int mPaddingTop, mPaddingBottom;

    // 文字的水平、垂直间距
    private int mVerticalSpacing, mHorizontalSpacing;

    /**
     * Held by reference; setData triggers a new measure and redraw.
     */
    private List<String> mData;

    private boolean mIsOutOfLine;
    private final int mMaxLine = 2;

    public StringFlowLayout(Context context) {
        this(context, null);
    }

    public StringFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StringFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化画笔
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.color_neutrals_333333));
        mPaint.setTextSize(SizeUtils.sp2px(14));
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mFontMetrics = mPaint.getFontMetrics();
        mTextRect = new Rect();
        // 初始化边距
        mPaddingLeft = mPaddingRight = 0;
        mPaddingTop = mPaddingBottom = 0;
        // 记录间距
        mVerticalSpacing = SizeUtils.dp2px(15);
        mHorizontalSpacing = SizeUtils.dp2px(5);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;

        int currentHeight = 0;
        int currentWidth = 0;

        int left = mPaddingLeft;
        int viewWidth = getWidth();
        for (String labelTxt : mData) {
            mPaint.getTextBounds(labelTxt, 0, labelTxt.length(), mTextRect);
            int width = mTextRect.width();
            int height = mTextRect.bottom - mTextRect.top;
            // Labels on one row are separated by mVerticalSpacing, added after each label, while
            // rows are separated by mHorizontalSpacing.
            currentWidth = currentWidth + mPaddingLeft + mPaddingRight + width;
            // A row wraps when the accumulated width reaches the view width. A first label that
            // alone is that wide stays on the first row.
            if (currentWidth >= viewWidth && currentWidth > mPaddingLeft + mPaddingRight + width) {
                // 计算高度
                currentHeight = currentHeight + mHorizontalSpacing + mPaddingTop + mPaddingBottom + height;
                // 计算宽度
                left = mPaddingLeft;
                currentWidth = mPaddingLeft + mPaddingRight + width;
            }

            // Reduces to currentHeight plus half the label's padded height, the vertical centre of
            // the row; the next line places the baseline so the font's top-to-bottom box is
            // centred there.
            int top = (currentHeight + height + mPaddingTop + mPaddingBottom - currentHeight) / 2 + currentHeight;
            float baseButtomY = top + ((mFontMetrics.bottom - mFontMetrics.top) / 2) - mFontMetrics.bottom;
            canvas.drawText(labelTxt, left, baseButtomY, mPaint);
            // 计算每行 left
            currentWidth = currentWidth + mVerticalSpacing;
            left = mPaddingLeft + currentWidth;

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reset on every measure so a shorter list clears an earlier overflow.
        mIsOutOfLine = false;
        // 获取最终宽度
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // 获取最终高度
        int height = 0;

        if (mData == null) {

            setMeasuredDimension(width, 0);
            return;
        }

        int currentHeight = 0;
        int currentWidth = 0;

        int lineCount = 0;
        for (String labelTxt : mData) {
            mPaint.getTextBounds(labelTxt, 0, labelTxt.length(), mTextRect);
            int labelMeasuredWidth = mTextRect.width();
            int labelMeasuredHeight = mTextRect.bottom - mTextRect.top;
            currentWidth = currentWidth + mPaddingLeft + mPaddingRight + labelMeasuredWidth;
            // Example with width 300, spacing 15 px and label widths 100, 120, 90: running widths
            // are 100, then 115 + 120 = 235, then 250 + 90 = 340, which reaches 300 and starts row
            // two at 90.
            if (currentWidth >= width && currentWidth > mPaddingLeft + mPaddingRight + labelMeasuredWidth) {
                // 行数加 1
                lineCount++;
                // 超过最大行数，跳出
                if (lineCount >= mMaxLine) {
                    // A second wrap would open a third row, so measuring stops, keeps the height
                    // of the rows already counted and flags the overflow.
                    height = height + SizeUtils.dp2px(2);
                    mIsOutOfLine = true;
                    break;
                }
                // 计算高度
                currentHeight = currentHeight + mHorizontalSpacing + mPaddingTop + mPaddingBottom + labelMeasuredHeight;
                // 计算宽度
                currentWidth = mPaddingLeft + mPaddingRight + labelMeasuredWidth;
            }
            // Row height comes from the current label only, so the last label measured sets the
            // final row's height.
            height = currentHeight + labelMeasuredHeight + mPaddingTop + mPaddingBottom;
            currentWidth = currentWidth + mVerticalSpacing;

        }
        // Adds a 2 dp margin below the last row; after an overflow break it is added a second
        // time.
        height = height + SizeUtils.dp2px(2);
        setMeasuredDimension(width, height);

    }

    public void setData(List<String> data) {
        mData = data;
        requestLayout();
        invalidate();
    }

    public boolean isOutOfLine() {
        return mIsOutOfLine;
    }
}
