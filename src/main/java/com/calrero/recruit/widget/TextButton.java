/*
 * Draws a translucent dark circle over the top compound drawable while the text view is pressed,
 * as touch feedback. onTouchEvent works out the circle from that drawable's bounds and sets or
 * clears a flag, and onDraw paints the circle after the normal text and drawables.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class TextButton extends AppCompatTextView {

    private boolean shadow;
    private Paint mPaint;
    private int mCx;
    private int mCy;
    private int mRadius;

    public TextButton(Context context) {
        super(context);
        init();
    }

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint();
        // Black with alpha 0x77, so the drawable stays partly visible under the circle.
        mPaint.setColor(Color.parseColor("#77000000"));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable[] drawable = getCompoundDrawables();
        // The circle is updated only when a top drawable exists; otherwise earlier values,
        // initially a zero radius, are kept.
        if (drawable.length == 4 && drawable[1] != null) {
            Rect bounds = drawable[1].getBounds();
            // Example: a 48 px top drawable on a 200 px wide view gives center (100, 24) and
            // radius 24, measured from the view's top edge.
            mCx = getWidth() / 2;
            mCy = (bounds.bottom - bounds.top) / 2;
            mRadius = (bounds.right - bounds.left) / 2;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                shadow = true;
                // Requests a redraw so onDraw sees the new flag.
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                shadow = false;
                postInvalidate();
                break;
        }
        Log.d("AskSky", "getAction:" + event.getAction());
        // The base class still handles the event, so clicks and press states work as usual.
        return super.onTouchEvent(event);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the circle sits above the drawable.
        if (shadow)
            canvas.drawCircle(mCx, mCy, mRadius, mPaint);
    }
}
