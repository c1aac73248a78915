/*
 * ImageSpan that sizes and draws its drawable so the drawable sits vertically centered in the
 * line. getSize reshapes the line's font metrics around the drawable's height, and draw places the
 * image halfway between the line's top and bottom.
 */
package com.sellanor.display;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Drawable d, String source) {
        super(d, source);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // fm is null when only the width is wanted. Example: paint metrics with top -24 and bottom
        // 6 give fontHeight 30 and centerY 10; a 40-high drawable then gives ascent -30 and
        // descent 10, so the line spans 40.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = fontHeight / 3;
            int distanceY = (drHeight / 2) - centerY;
            fm.ascent = -(drHeight / 2 + centerY);
            fm.descent = distanceY;
            fm.top = fm.ascent;
            fm.bottom = distanceY;
        }

        // The width is the right edge of the bounds, so the bounds are expected to start at x 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Example: with top 0, bottom 50 and a drawable 40 high, transY is 5, leaving 5 above and
        // 5 below.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);

        b.draw(canvas);
        canvas.restore();
    }

}
