/*
 * Draws a progress ring out of 100 from two clamped values, progress and second progress. Both
 * setters redraw through postInvalidate, so they can be called from a worker thread. threadDraw
 * animates progress upward on a new thread, one setProgress per step. onDraw paints the full
 * track, then the second-progress arc, then the progress arc over it, and the percent label when
 * enabled.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Percent ring: a grey track, the second progress (a target mark) and the progress arc, with the
 * percent text in the middle unless turned off.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private int mProgress;
    private int mSecondProgress;
    private boolean mRightTextDisplayable = true;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    public synchronized void setSecondProgress(int secondProgress) {
        mSecondProgress = Math.max(0, Math.min(MAX, secondProgress));
        postInvalidate();
    }

    public void setRightTextDisplayable(boolean displayable) {
        mRightTextDisplayable = displayable;
        invalidate();
    }

    /**
     * Draws the progress up from its current value to the given one, step by step on a thread.
     */
    public void threadDraw(final int progress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Counts from the current progress up to the clamped target, one step about every
                // 10ms. Going from 0 to 100 takes 101 steps. A target below the current value
                // changes nothing.
                for (int p = mProgress; p <= Math.min(MAX, progress); p++) {
                    setProgress(p);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // Interrupting the thread stops the animation at the last value set.
                        return;
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the width, and the oval is inset by half of it so the stroke
        // stays inside the view. A width of 120 gives a 10px stroke on an oval from 5 to 115.
        float stroke = getWidth() / 12f;
        float half = stroke / 2;
        mRectF.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(mRectF, 0, 360, false, mPaint);
        mPaint.setColor(Color.parseColor("#FFD9C2"));
        // Arcs start at -90 degrees, the top, and sweep 3.6 degrees per percent, so 25 sweeps 90
        // degrees. This arc is drawn first so the progress arc covers it.
        canvas.drawArc(mRectF, -90, mSecondProgress * 360f / MAX, false, mPaint);
        mPaint.setColor(Color.parseColor("#FF6A00"));
        canvas.drawArc(mRectF, -90, mProgress * 360f / MAX, false, mPaint);
        if (mRightTextDisplayable) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(getHeight() / 4f);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // Moving the baseline by half of ascent plus descent centres the text vertically. The
            // label takes the progress colour, the last one set on the paint.
            float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mProgress + "%", getWidth() / 2f, y, mPaint);
        }
    }
}
