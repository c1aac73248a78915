/*
 * Draws a row of indicator bitmaps, one in a focus icon, centred on half of AppUtils.getWidth()
 * shifted left by spacing. setIndicatorIcon must run before setCityIndexControl or
 * bindScrollIndexView, because calFirstIconPos reads the normal icon's width; without both icons,
 * onDraw draws nothing. Each bind stores the count and index, recomputes the first icon's x and
 * invalidates the view. setAlpha fades only the paint used for the bitmaps.
 */
package com.calrero.widget.cycleviewpager.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.swift.util.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class IndicatorControlView extends View {

    /*计数*/
    private int mCount;
    /*当前索引*/
    private int mCurIndex = 0;

    private float mCurAlpha = 1f;
    private Paint mPaint;

    /**
     * Left edge of the first icon in pixels, computed by calFirstIconPos at each bind.
     */
    private int mFirstIconPosX;
    private int mInterval;

    /* 指示器 */
    private Bitmap mIndicatorFocusIcon = null;
    private Bitmap mIndicatorIcon = null;
    /**
     * Pixels by which the row's centre is moved left of half of AppUtils.getWidth().
     */
    private int spacing;

    public IndicatorControlView(Context context) {
        super(context);
        init(context);
        this.context = context;
    }

    Context context;

    public IndicatorControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        mPaint = new Paint();
        if (mIndicatorIcon == null) {
            // The gap is ten density units, so density 2.75 gives a 27 px gap.
            mInterval = (int) (context.getResources().getDisplayMetrics().density * 10);
        }
    }

    /**
     * Both bitmaps are decoded immediately; the positions are only recomputed at the next bind.
     */
    public void setIndicatorIcon(int icon, int iconFocus) {
        mIndicatorIcon = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), icon);
        mIndicatorFocusIcon = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), iconFocus);
    }

    /**
     * Overrides the density-based default gap, in pixels; it takes effect at the next bind.
     */
    public void setInterval(int interval) {
        mInterval = interval;
    }

    public void bindScrollIndexView(int count, int index) {
        mCurIndex = index;
        setCityIndexControl(count, index);
    }

    /**
     * All icons are drawn at y = 0, each spaced by the normal icon's width plus mInterval.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mCount; i++) {
            if (mIndicatorFocusIcon != null && mIndicatorIcon != null) {
                if (i == mCurIndex) {
                    /*当前页*/
                    canvas.drawBitmap(mIndicatorFocusIcon, mFirstIconPosX + (mIndicatorIcon.getWidth() + mInterval) * i, 0, mPaint);
                } else if (i < mCurIndex) {
                    /*左边的点*/
                    canvas.drawBitmap(mIndicatorIcon, mFirstIconPosX + (mIndicatorIcon.getWidth() + mInterval) * i, 0, mPaint);
                } else {
                    /*右边的点*/
                    int dis = mIndicatorFocusIcon.getWidth() - mIndicatorIcon.getWidth();
                    // Icons right of the focused one shift by the width difference so that a wider
                    // focus icon does not close the gap. With a normal width of 10, a focus width
                    // of 20, a gap of 27 and a first x of 100, the focus icon spans 100 to 120 and
                    // the next dot starts at 147, not 137.
                    canvas.drawBitmap(mIndicatorIcon, mFirstIconPosX + (mIndicatorIcon.getWidth() + mInterval) * i + dis, 0, mPaint);
                }
            }
        }
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Centres the row as if every icon had the normal width; the mCount == 1 test inside the even
     * branch compares a count that is odd.
     */
    private void calFirstIconPos() {
        int oddOrEven = mCount % 2;
        int count_half = mCount / 2;
        int initX = AppUtils.getWidth() / 2 - spacing;
        if (oddOrEven == 0) {
            if (mCount == 1) {
                mFirstIconPosX = initX - count_half * (mIndicatorIcon.getWidth() + mInterval);
            } else {
                // An even count puts the centre in the middle of a gap. With 4 icons of width 10
                // and a gap of 20, the first x is initX − 60 + 10 = initX − 50, so the row spans
                // initX − 50 to initX + 50.
                mFirstIconPosX = initX - count_half * (mIndicatorIcon.getWidth() + mInterval) + (mInterval / 2);
            }
        } else {
            // An odd count centres the middle icon. With 3 icons of width 10 and a gap of 20, the
            // first x is initX − 30 − 5, so the middle icon spans initX − 5 to initX + 5.
            mFirstIconPosX = initX - count_half * (mIndicatorIcon.getWidth() + mInterval) - (mIndicatorIcon.getWidth() / 2);
        }
    }

    /**
     * @param count 图标总数
     * @param index 需要放大的图标索引
     */
    public void setCityIndexControl(int count, int index) {
        this.mCount = count;
        mCurIndex = index;
        calFirstIconPos();
        invalidate();
    }

    /**
     * Does not call the View implementation, so the view's own alpha stays as it is; only the
     * bitmap paint fades, and 0.5 becomes a paint alpha of 127.
     */
    @Override
    public void setAlpha(float alpha) {
        if (mCurAlpha != alpha) {
            mCurAlpha = alpha;
            mPaint.setAlpha((int) (mCurAlpha * 255));
            invalidate();
        }
    }

    /**
     * Takes effect at the next bind, when calFirstIconPos reads it.
     */
    public void setSpacing(int concatSpacing) {
        this.spacing = concatSpacing;
    }
}
