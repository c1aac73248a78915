/*
 * Plain divider bar drawn as a rounded rectangle filling the view, with a corner radius of half
 * its height so both ends are fully round. The colour comes from the color attribute of the
 * Divider styleable, with a fixed default when the attribute is unset.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.recruit.R;

public class Divider extends View {
    Paint mPaint = new Paint();
    RectF mRoundRect;

    public Divider(Context context) {
        this(context, null, 0);
    }

    public Divider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Divider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The typed array is recycled once the colour has been read; only the color attribute is
        // read from it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Divider);
        int color = typedArray.getColor(R.styleable.Divider_color,Color.parseColor("#E0E9FA"));
        mPaint.setColor(color);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the height in both directions. For example, a divider 4px tall and
        // 300px wide gets 2px radii, which makes semicircular ends.
        canvas.drawRoundRect(mRoundRect, mRoundRect.height() / 2, mRoundRect.height() / 2, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on every size change so the drawn rectangle always matches the current width and
        // height.
        mRoundRect = new RectF(0, 0, w, h);
    }
}
