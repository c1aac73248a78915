/*
 * Image view that draws its content clipped to the largest circle centred in the view.
 */
package com.calrero.swift.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片（头像）
 */
public class SwiftCircleImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public SwiftCircleImageView(Context context) {
        this(context, null);
    }

    public SwiftCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwiftCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is the smaller half-size: a 200x100 view gets a circle of radius 50 centred
        // at (100, 50).
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The path is rebuilt on every draw, so size changes take effect without a layout hook.
        clipPath.reset();
        clipPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        // save and restore keep the clip to this view's own drawing, so later drawing on the
        // canvas is not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
