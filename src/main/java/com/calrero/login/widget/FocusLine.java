/*
 * Draws an underline: a thin neutral gray bar across the full view width, with a thicker gradient
 * segment centered over it. The segment's width and gradient are fixed once in the constructor
 * from the screen width minus 64 dp, so they do not follow the view's measured width. Measurement
 * forces the view height to the 2 dp focus height, so both bars are drawn from the top edge.
 */
package com.calrero.login.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.login.R;

public class FocusLine extends View {

    private Paint mPaint;
    private LinearGradient mGradient;

    /**
     * Sets the height of the gradient segment and also the measured height of the whole view.
     */
    private int mFocusHeight = SizeUtils.dp2px(2);
    private int mFocusWidth;

    private int mNormalHeight = SizeUtils.dp2px((float)0.5);

    public FocusLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
        int screenWidth = ScreenUtils.getScreenWidth();
        screenWidth = screenWidth - SizeUtils.dp2px(64) ;
        mFocusWidth = screenWidth;
        // The gradient spans canvas x from 0 to the segment width, and CLAMP repeats the end
        // colors outside that range.
        mGradient = new LinearGradient(0,0 , screenWidth, 0,
                new int[]{Color.parseColor("#FF6644"), Color.parseColor("#FF8200")}, null, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shader has to be cleared here, or the gray bar would be painted with the gradient
        // left over from the previous draw.
        mPaint.setShader(null);
        mPaint.setColor(getResources().getColor(R.color.color_neutrals_EEEEEE));
        canvas.drawRect(0, 0, getWidth(), mNormalHeight, mPaint);

        // Gradient focus segment centered horizontally
        mPaint.setShader(mGradient);
        // For example, a 400 px view with a 336 px segment gives left = 32. A narrower view gives
        // a negative left, so the segment overflows both sides equally.
        int left = (getWidth() - mFocusWidth) / 2;
        canvas.drawRect(left, 0, left + mFocusWidth, mFocusHeight, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec, but the height ignores its spec and is always the
        // focus height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mFocusHeight);
    }

}
