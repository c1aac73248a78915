/*
 * A ConstraintLayout that draws its own content through a rounded-rectangle clip matching its full
 * size, with anti-aliasing and bitmap filtering added to the canvas. The clip path is rebuilt from
 * radius when the size changes and again at the start of each onDraw. radius holds x/y pairs for
 * the four corners, all 0 at creation.
 */
package com.ellaria.ui.floatingpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class TenoFloatingPanelContainer extends ConstraintLayout {

    private float[] radius = new float[8];

    private RectF visibleRect;
    /**
     * Reused rather than allocated again for each frame; reset() clears the previous shape before
     * it is rebuilt.
     */
    private Path clipPath = new Path();

    /**
     * Clears no paint flags and adds anti-aliasing and bitmap filtering to every paint drawn on
     * the canvas.
     */
    private PaintFlagsDrawFilter paintFlagsDrawFilter =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

    public TenoFloatingPanelContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TenoFloatingPanelContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        visibleRect = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        visibleRect = new RectF(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(visibleRect, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addRoundRect(visibleRect, radius, Path.Direction.CW);
        canvas.setDrawFilter(paintFlagsDrawFilter);
        // save and restore limit the clip to super.onDraw; restore removes it before the framework
        // draws the children.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
