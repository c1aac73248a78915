/*
 * Clips everything its children draw to a rounded rectangle the size of the layout. The corner
 * radius comes from the layoutRadius XML attribute or setRadius. The clip path is rebuilt on each
 * layout pass from the measured size, and drawChild applies it before every child draws.
 */
package com.calrero.swift.ad.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.swift.ad.R;

public class RoundFrameLayout extends FrameLayout {

    private RectF roundRect;
    private Path path;
    /**
     * Radius is in pixels, and 0 leaves plain square corners.
     */
    private float radius;

    public float getRadius() {
        return radius;
    }

    /**
     * The new value only takes effect at the next onLayout, since the path is rebuilt only there.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public RoundFrameLayout(@NonNull Context context) {
        super(context);
        init(null);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
            // The attribute is read as whole pixels, with 0 when absent.
            radius = typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_layoutRadius, 0);
            typedArray.recycle();
        }
        // Both objects are created here even without attributes, so onLayout and drawChild never
        // see null.
        roundRect = new RectF();
        path = new Path();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The rect runs from 0,0 because drawChild clips in this view's own coordinates.
        roundRect.left = 0;
        roundRect.top = 0;
        roundRect.right = getMeasuredWidth();
        roundRect.bottom = getMeasuredHeight();
        path.reset();
        path.addRoundRect(roundRect, radius, radius, Path.Direction.CCW);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Only child drawing is clipped, so this layout's own background still draws with square
        // corners.
        canvas.clipPath(path);
        return super.drawChild(canvas, child, drawingTime);
    }
}
