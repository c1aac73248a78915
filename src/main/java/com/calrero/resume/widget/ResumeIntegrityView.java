/*
 * Draws a ring-shaped completeness gauge: a full background circle with an orange arc over it that
 * grows toward a target percentage. setMaxValue turns the percentage into degrees. Each onDraw
 * paints the current arc and then calls start, which advances the arc by 10 degrees and schedules
 * another redraw. Together, drawing and start form the animation loop that brings the arc to its
 * target.
 */
package com.calrero.resume.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.calrero.resume.R;

public class ResumeIntegrityView extends View {
    private Paint mBackPaint, mPaint;
    private float mCircleRadius = 150;//半径
    private float all = 0;
    private float mMaxValue,mOtherValue;

    private RectF rectF = new RectF();

    public ResumeIntegrityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public ResumeIntegrityView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is subtracted and the result is used as the measured size whatever the spec
        // mode. The radius is half the width minus 50px, so a 400px content width gives a radius
        // of 150. rectF is centred on (0,0) because onDraw moves the origin to the view centre.
        int mWdith = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int mHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        mCircleRadius = mWdith / 2 - 50;
        rectF.left = -mCircleRadius;
        rectF.right = mCircleRadius;
        rectF.top = -mCircleRadius;
        rectF.bottom = mCircleRadius;
        setMeasuredDimension(mWdith, mHeight);
    }

    //初始化画笔
    private void initPaint() {
        mBackPaint = new Paint();
        mBackPaint.setAntiAlias(true);
        mBackPaint.setColor(getResources().getColor(R.color.divide_base));
        mBackPaint.setStrokeWidth(15);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.color_orange));
        mPaint.setStrokeWidth(15);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moves the origin to the centre and flips the y axis. Angle 90 then points up and
        // positive sweeps run counterclockwise on screen, so the arc starts at the top.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        canvas.scale(1, -1);
        canvas.drawCircle(0, 0, mCircleRadius, mBackPaint);

        canvas.drawArc(rectF, 90,
                all, false, mPaint);

        start();
    }

    /**
     * Converts the percentage to degrees, so 75 gives 270 and 73 gives 262.8. mOtherValue is the
     * part below a full 10-degree step: 0 for 270, 2.8 for 262.8.
     */
    public void setMaxValue(int progress) {
        this.mMaxValue = 3.6f * progress;
        //计算尾巴
        this.mOtherValue=mMaxValue%10;
    }

    /**
     * A target of 0 draws nothing, and a target under 10 degrees is drawn at once. Otherwise the
     * arc grows by 10 degrees per frame until adding the remainder reaches the target, and then it
     * lands on the exact target. For 262.8 degrees, the arc goes 10, 20 and on up to 260; then 260
     * + 2.8 matches, so the arc is set to 262.8.
     */
    public void start() {
        if (mMaxValue == 0) return;
        if (mMaxValue < 10) {
            all=mMaxValue;
            invalidate();
        } else {
            if ((all+mOtherValue) == mMaxValue) {
                all = mMaxValue;
                invalidate();
            } else if(all<mMaxValue){
                all += 10;
                // The redraw is posted with a 1ms delay rather than requested directly inside the
                // onDraw that called start.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        invalidate();
                    }
                }, 1);
            }
        }
    }
}
