/*
 * A TextView that draws a pill-shaped label behind its text. Colours and stroke width come from
 * styled attributes when the view is built; if unset, they default to red, white and zero.
 * onSizeChanged works out two rounded rectangles: an outer one covering the whole view, filled
 * with the stroke colour, and, only when there is a stroke, an inner one inset by the stroke
 * width, filled with the background colour. draw paints both before calling super.draw, so the
 * text is drawn on top.
 */
package com.calrero.recruit.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.calrero.recruit.R;

public class RoundLabel extends TextView {

    float mRadius;
    float mStrokeRadius;

    float mStrokeWidth ;

    Paint mBgPaint,mStrokePaint;
    RectF mBgRect,mStrokeRect,mTxtRect;

    public RoundLabel(Context context) {
        this(context, null);
    }

    public RoundLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);

        // The TypedArray must be recycled once every attribute has been read, which the code does
        // straight after the stroke width.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLabel, defStyleAttr, 0);

        int background = a.getColor(R.styleable.RoundLabel_roundBackground, Color.RED);
        int strokeColor = a.getColor(R.styleable.RoundLabel_roundStrokeColor, Color.WHITE);

        mStrokeWidth = a.getDimension(R.styleable.RoundLabel_roundStrokeWidth,0);
        a.recycle();
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(background);

        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setColor(strokeColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The outer shape fills the whole view, so with no stroke only this stroke-coloured pill
        // is drawn.
        mStrokeRect = new RectF(0, 0, w, h);

        // A radius of half the height turns the short sides into semicircles; for example, h=40
        // gives a radius of 20.
        mStrokeRadius = h/2f;

        // The int cast treats any width below one pixel as zero, so mBgRect stays unset and draw
        // skips the inner fill.
        if ((int)mStrokeWidth>0) {
            // For example, w=100, h=40, stroke 2 gives RectF(2, 2, 98, 38): height 36, radius 18.
            mBgRect = new RectF(mStrokeWidth, mStrokeWidth,w - mStrokeWidth,h - mStrokeWidth);
            mRadius = mBgRect.height() / 2f;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        this.setBackgroundColor(Color.TRANSPARENT);
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        // The null checks cover draws that happen before the first onSizeChanged; painting before
        // super.draw keeps the text above both shapes.
        if(mStrokePaint!=null && mStrokeRect!=null){
            canvas.drawRoundRect(mStrokeRect,mStrokeRadius, mStrokeRadius, mStrokePaint);
        }
        if(mBgPaint!=null && mBgRect!=null) {
            canvas.drawRoundRect(mBgRect, mRadius, mRadius, mBgPaint);
        }
        super.draw(canvas);
    }
}
