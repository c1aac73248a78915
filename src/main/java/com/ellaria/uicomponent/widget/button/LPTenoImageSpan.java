/*
 * Image span that adds horizontal margins around its drawable and centers the drawable vertically
 * within the text line.
 */
package com.ellaria.uicomponent.widget.button;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class LPTenoImageSpan extends ImageSpan {
    private final int mMarginLeft;
    private final int mMarginRight;

    /**
     * @param d           - drawable
     * @param marginLeft  - drawable左边距
     * @param marginRight - drawable右边距
     */
    public LPTenoImageSpan(Drawable d, int marginLeft, int marginRight) {
        super(d);
        this.mMarginLeft = marginLeft;
        this.mMarginRight = marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float left = x + mMarginLeft;
        // Centers the drawable between the ascent and descent lines. With baseline 40, ascent −30
        // and descent 8, the midpoint is 29, so a drawable 20 px tall is drawn from 19.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(left, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Adds both margins to the drawable width that ImageSpan reports, so text after the span
        // starts beyond the right margin.
        int ret = super.getSize(paint, text, start, end,
                fontMetricsInt) + mMarginLeft + mMarginRight;
        return ret;
    }
}
