/*
 * Draws a text run on a rounded rectangle that is filled with one colour and outlined with
 * another. getSize reserves the text width plus horizontal padding on both sides. draw fills and
 * strokes a rectangle around the font's ascent-to-descent band, then draws the text inset by that
 * padding. The Builder appends parts to one SpannableStringBuilder and attaches a new span to each
 * decorated part, using a 2 dp radius, 2 dp horizontal padding and the builder's current top and
 * bottom padding.
 */
package com.calrero.recruit.util.rcbs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

/**
 * 圆角背景(填充色 + 描边色)的文字片段. 用 Builder 把普通文字和带背景的文字拼起来.
 */
public class RoundedCornersBackgroundSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int strokeColor;
    private final float cornerRadius;
    private final float horizontalPadding;
    private final float topPadding;
    private final float bottomPadding;

    private RoundedCornersBackgroundSpan(int backgroundColor, int strokeColor, float cornerRadius,
                                         float horizontalPadding, float topPadding, float bottomPadding) {
        this.backgroundColor = backgroundColor;
        this.strokeColor = strokeColor;
        this.cornerRadius = cornerRadius;
        this.horizontalPadding = horizontalPadding;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text width plus twice the padding, rounded: 40.4 px of text with 4 px
        // padding gives 48. fm is not changed, so top and bottom padding do not add to the line
        // height.
        return Math.round(paint.measureText(text, start, end) + horizontalPadding * 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // This repeats the getSize width without rounding, so the background fills the reserved
        // space.
        float width = paint.measureText(text, start, end) + horizontalPadding * 2;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The bounds are measured from the baseline y using the font metrics (ascent is negative)
        // and widened by topPadding and bottomPadding. The line's own top and bottom are not used.
        RectF rect = new RectF(x, y + metrics.ascent - topPadding, x + width, y + metrics.descent + bottomPadding);
        // The paint is shared with the surrounding text, so its colour and style are saved here
        // and restored before the text is drawn.
        int textColor = paint.getColor();
        Paint.Style style = paint.getStyle();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // The stroke is drawn after the fill so that the outline stays on top of it.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        paint.setStyle(style);
        paint.setColor(textColor);
        // The text starts after the left padding, on the original baseline.
        canvas.drawText(text, start, end, x + horizontalPadding, y, paint);
    }

    public static class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        /**
         * density converts the fixed 2 dp radius and horizontal padding to pixels. At density 3,
         * both are 6 px.
         */
        private final float density;
        /**
         * The padding applies only to parts added after it is set; spans already created keep
         * their values. It is used as pixels and is not scaled by density.
         */
        private float topPadding;
        private float bottomPadding;

        public Builder(Context context) {
            density = context.getResources().getDisplayMetrics().density;
        }

        public Builder setTopPadding(float topPadding) {
            this.topPadding = topPadding;
            return this;
        }

        public Builder setBottomPadding(float bottomPadding) {
            this.bottomPadding = bottomPadding;
            return this;
        }

        /**
         * 普通文字
         */
        public Builder addTextPart(CharSequence part) {
            if (!TextUtils.isEmpty(part)) {
                text.append(part);
            }
            return this;
        }

        /**
         * 带圆角背景的文字
         */
        public Builder addTextPart(CharSequence part, int backgroundColor, int strokeColor) {
            // An empty or null part adds no text and no span.
            if (TextUtils.isEmpty(part)) {
                return this;
            }
            // start records where this part begins, so the span covers exactly the characters
            // appended next.
            int start = text.length();
            text.append(part);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the
            // background.
            text.setSpan(new RoundedCornersBackgroundSpan(backgroundColor, strokeColor, 2 * density,
                            2 * density, topPadding, bottomPadding),
                    start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * 至少加了一段文字
         */
        public boolean isAvailable() {
            return text.length() > 0;
        }

        public Spannable build() {
            // This returns the live builder, not a copy, so later add calls still change the
            // returned text.
            return text;
        }
    }
}
