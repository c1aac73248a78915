/*
 * A circular progress indicator: a filled background disc plus a rounded gradient arc whose sweep
 * is progress/max of 360 degrees. onSizeChanged computes the arc bounds and gradient that onDraw
 * reads. The progress accessors are synchronized and redraw through postInvalidate, so they can be
 * called from a background thread.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.calrero.commtool.SizeUtils;

public class RoundProgressBar extends View {

    /**
     * These are the two gradient stops, spread evenly around the sweep by the null positions
     * argument.
     */
    int colors[] = { Color.parseColor("#EAFAFF"),
            Color.parseColor("#085DFF")};
    private final Paint mPaint = new Paint();
    private final RectF mRectF;
    /**
     * Stroke width in pixels (2dp). Geometry insets the radius by half of it so the stroke stays
     * inside the view.
     */
    private final float mRoundWidth;
    private int mMax;
    private int mProgress;
    private final Paint mProgressPaint;
    private SweepGradient mGradient;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#F6F2FD"));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
        mRectF = new RectF();
        mRoundWidth = SizeUtils.dp2px(2);

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStrokeWidth(mRoundWidth);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mMax = 1000;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the width sets the centre and radius. For example, width 100 and stroke 6px give
        // radius 50 and newRadius 47.
        int radius = getWidth() / 2;
        int newRadius = (int) (radius - mRoundWidth / 2);
        canvas.drawCircle(radius, radius, newRadius, mPaint);

        Log.e("log", radius + "");

        mProgressPaint.setShader(mGradient);
        // The arc starts at 100 degrees, measured clockwise from 3 o'clock. For example, progress
        // 250 of max 1000 sweeps 90 degrees.
        canvas.drawArc(mRectF, 100, mProgress * 360.0f / mMax, false, mProgressPaint);

    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int radius = getWidth() / 2;
        int newRadius = (int) (radius - mRoundWidth / 2);
        mRectF.left = radius - newRadius;
        mRectF.top = radius - newRadius;
        mRectF.right = radius + newRadius;
        mRectF.bottom = radius + newRadius;

        // SweepGradient starts at 3 o'clock. Rotating it 90 degrees about the centre moves the
        // light end to the bottom, near where the arc begins.
        mGradient = new SweepGradient(radius, radius, colors, null);
        Matrix matrix = new Matrix();
        matrix.setRotate(90, radius, radius);
        mGradient.setLocalMatrix(matrix);

    }

    public synchronized int getMax() {
        return mMax;
    }

    /**
     * Only negatives are rejected. The new max takes effect on the next redraw.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.mMax = max;
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    /**
     * Negative progress throws. Values above max are clamped, so 1500 with max 1000 becomes 1000.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > mMax) {
            progress = mMax;
        }
        if (progress <= mMax) {
            this.mProgress = progress;
            postInvalidate();
        }
    }

}
