/*
 * Draws the image clipped to a rounded rectangle the size of the view, then optionally a stroked
 * border along the same outline. The setters store radius, width and colour and call invalidate.
 * onDraw rebuilds the clip path from the current size on every draw, so resizing needs no extra
 * handling.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片，可带描边
 */
public class RoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    private final RectF rect = new RectF();

    /**
     * Set to stroke style in the constructor, so drawRoundRect draws only the outline.
     */
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int borderWidth;

    private int borderRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, borderRadius, borderRadius, Path.Direction.CW);
        // save and restore confine the clip to the image. The border is drawn after restore.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        // The default width of 0 draws no border.
        if (borderWidth > 0) {
            // A stroke is centred on its path. Insetting by half the width keeps it inside the
            // view; width 4 insets 2 px, so the stroke covers 0 to 4.
            float half = borderWidth / 2f;
            rect.inset(half, half);
            canvas.drawRoundRect(rect, borderRadius, borderRadius, borderPaint);
        }
    }
}
