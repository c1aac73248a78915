/*
 * Draws one rounded bar near the bottom of the view, between the spans of two adjacent titles. It
 * uses the bounds lists CommonNavigator passes in after layout and the position and offset from
 * the latest scroll. Each draw computes the left and right edges for the current and the next
 * title, then moves each edge toward the next title through its own interpolator, so the bar can
 * stretch mid-swipe. When colours are set, the paint colour blends by the same offset.
 */
package com.calrero.widget.magicindicator.base.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.calrero.widget.magicindicator.base.ArgbEvaluatorHolder;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A rounded line under the current title that slides (and stretches) with the swipe. */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's content (inside its padding). */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has the width set by setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    /**
     * Selects which bounds list edges() reads, and whether mLineWidth or mXOffset applies.
     */
    private int mMode = MODE_MATCH_EDGE;
    /**
     * Eases the left edge, while mEndInterpolator eases the right edge. With an accelerating left
     * edge and a decelerating right edge, the right edge leads as the offset grows, which
     * stretches the bar.
     */
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    /**
     * The distance from the view's bottom edge to the bar's bottom.
     */
    private float mYOffset;
    private float mLineHeight;
    /**
     * An inset from both sides of the span, ignored in MODE_EXACTLY.
     */
    private float mXOffset;
    private float mLineWidth;
    private float mRoundRadius;
    /**
     * Null until setColors is called. While it is null or empty, the paint keeps its current
     * colour.
     */
    private List<Integer> mColors;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Replaced by the navigator's own lists on layout. This empty list only stops drawing before
     * then.
     */
    private List<Rect> mTitleBounds = new ArrayList<>();
    private List<Rect> mContentBounds = new ArrayList<>();
    private final RectF mLineRect = new RectF();
    /**
     * The page at the left of the swipe, paired with mOffset, how far (0..1) the next page has
     * come; onPageScrolled sets both.
     */
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        // The defaults are 3 dp high and 10 dp wide, for example 9 px and 30 px at density 3.
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = 3 * density;
        mLineWidth = 10 * density;
    }

    public void setMode(int mode) {
        // Any other value is rejected, so edges() only ever sees the three modes.
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY)
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        mMode = mode;
    }

    public void setStartInterpolator(Interpolator interpolator) {
        mStartInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        mEndInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /** One colour per title (the last one repeats); blended while swiping. */
    public void setColors(Integer... colors) {
        // An empty call gives an empty list, which onDraw treats the same as no colours.
        mColors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds) {
        // Keeps the references, so the navigator's later refills show up on the next draw.
        mTitleBounds = titleBounds;
        mContentBounds = contentBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Updates only when the last scroll left a zero offset, so a selection made mid-swipe does
        // not make the bar jump ahead of the swipe.
        if (mOffset == 0f) {
            mPosition = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Returns the bar's {left, right} for one title in the current mode.
     */
    private float[] edges(int index) {
        Rect r = (mMode == MODE_WRAP_CONTENT ? mContentBounds : mTitleBounds).get(index);
        if (mMode == MODE_EXACTLY) {
            // Centres a bar of mLineWidth on the span: a 100..200 title with a width of 14 gives
            // 143..157.
            float left = r.left + (r.width() - mLineWidth) / 2f;
            return new float[]{left, left + mLineWidth};
        }
        // Example: a 100..200 span with mXOffset 8 gives 108..192.
        return new float[]{r.left + mXOffset, r.right - mXOffset};
    }

    private int colorAt(int index) {
        // Indexes past the end of the list reuse its last colour.
        return mColors.get(Math.min(index, mColors.size() - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleBounds == null || mTitleBounds.isEmpty())
            return;
        // Clamps the position into the list. At the last title, next equals current, so the bar
        // stays put whatever the offset.
        int current = Math.min(Math.max(mPosition, 0), mTitleBounds.size() - 1);
        int next = Math.min(current + 1, mTitleBounds.size() - 1);
        float[] from = edges(current);
        float[] to = edges(next);
        // The colour follows the plain offset, not the interpolated one.
        if (mColors != null && !mColors.isEmpty())
            mPaint.setColor(ArgbEvaluatorHolder.eval(mOffset, colorAt(current), colorAt(next)));
        // Example: going from 143..157 to 243..257 at offset 0.5 with linear curves gives
        // 193..207.
        float left = from[0] + (to[0] - from[0]) * mStartInterpolator.getInterpolation(mOffset);
        float right = from[1] + (to[1] - from[1]) * mEndInterpolator.getInterpolation(mOffset);
        // The bar rises mLineHeight above this point.
        float bottom = getHeight() - mYOffset;
        mLineRect.set(left, bottom - mLineHeight, right, bottom);
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
