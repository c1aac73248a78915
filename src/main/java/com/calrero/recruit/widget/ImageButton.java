/*
 * An ImageView that can paint a translucent dark circle over its image when its shadow flag is
 * set. onSizeChanged stores the centre and a radius of half the width, and onDraw draws the circle
 * after the image so it sits on top of it.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageButton  extends ImageView{
    private Paint mPaint;
    private boolean shadow;
    private int mCx;
    private int mCy;
    private int mRadius;

    public ImageButton(Context context) {
        super(context);
        init();
    }

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        // The alpha byte makes the circle semi-transparent rather than solid black.
        mPaint.setColor(Color.parseColor("#77000000"));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shadow){
            canvas.drawCircle(mCx,mCy,mRadius,mPaint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCx = w / 2;
        mCy = h / 2;
        // For an 80x60 px view the circle is centred at (40, 30) with radius 40, so on a
        // non-square view it reaches past the top and bottom edges.
        mRadius = w / 2; //radius
    }

}
