/*
 * Draws one dot per adapter page of the attached ViewPager, as a centred row, with the dot for the
 * current page in the selected colour. setViewPager moves the page-change listener to the new
 * pager, so only that pager updates mCurrent. onMeasure sizes the view to fit the row plus
 * padding, and onDraw places the dots from the middle outward. The page count is read from the
 * adapter again on every measure and draw.
 */
package com.sellanor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A row of dots, one per page of a ViewPager, the current one in the selected colour. */
public class CircleIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private float mRadius;
    private float mMargin;
    private int mBackground = 0xFFCCCCCC;
    private int mSelectedBackground = 0xFF2299CC;
    private int mCurrent;

    /**
     * A single listener instance is kept so that setViewPager can remove it from a previous pager.
     */
    private final ViewPager.OnPageChangeListener mListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrent = position;
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Radius 4dp and gap 5dp, converted to px by screen density: at density 2, each dot is
        // 16px wide with 10px gaps.
        mRadius = 4 * density;
        mMargin = 5 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the old pager stops its page changes from moving the dot.
        if (mViewPager != null)
            mViewPager.removeOnPageChangeListener(mListener);
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mListener);
            // Starts from the new pager's current page instead of keeping the old position.
            mCurrent = viewPager.getCurrentItem();
        }
        // The page count may have changed, so the view is measured again as well as redrawn.
        requestLayout();
        invalidate();
    }

    public void setIndicatorBackground(int color) {
        mBackground = color;
        invalidate();
    }

    public void setIndicatorSelectedBackground(int color) {
        mSelectedBackground = color;
        invalidate();
    }

    public void setIndicatorRadius(float radius) {
        mRadius = radius;
        requestLayout();
    }

    public void setIndicatorMargin(float margin) {
        mMargin = margin;
        requestLayout();
    }

    private int count() {
        // Gives 0 with no pager or no adapter, which draws nothing and measures to the padding
        // only.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        // Example: 3 dots with radius 8 and margin 10 give 3*16 + 2*10 = 68px plus padding. The
        // max keeps the gap term at 0 when there are no pages.
        int w = (int) (n * 2 * mRadius + Math.max(0, n - 1) * mMargin) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's measure spec limits or fixes it.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n <= 0)
            return;
        float total = n * 2 * mRadius + (n - 1) * mMargin;
        // The row is centred in the view's width, and x starts at the centre of the first dot, one
        // radius in.
        float x = (getWidth() - total) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < n; i++) {
            // If mCurrent is not below the count, no dot gets the selected colour.
            mPaint.setColor(i == mCurrent ? mSelectedBackground : mBackground);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mMargin;
        }
    }
}
