/*
 * Draws a small fixed-size horizontal scroll indicator: a rounded track with a rounded thumb that
 * follows a bound CustomHorizontalScrollView. bindScrollView registers this view as the scroll
 * listener. From then on the thumb is recomputed on every scroll callback and on each measure and
 * layout pass. The thumb is resized and moved only when the scroll view's first child is a
 * ViewGroup with more than four children, the scroll range is positive and both widths are known.
 * In every other case the thumb keeps its last rect.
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
import android.view.ViewGroup;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;

public class MineScrollBar extends View implements CustomHorizontalScrollView.OnScrollChangeListener {

    /**
     * Track and thumb colors come from the barBackground and barColor attributes, each with a
     * built-in default.
     */
    private int mBackgroundColor;
    private int mBarColor;

    /**
     * Track width in pixels, read once from barWidth with a 20dp default. It fixes both the
     * measured width and the track rect.
     */
    private final int WIDTH;
    private static final int HEIGHT = SizeUtils.dp2px(3);
    private static final int ROUND = SizeUtils.dp2px(1.5f);
    private Paint mPaint;
    private RectF mBackgroundRect;
    private RectF mBarRect;

    private CustomHorizontalScrollView mBindScrollView;

    public MineScrollBar(Context context) {
        this(context,null);
    }

    public MineScrollBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MineScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineScrollBar, defStyleAttr, 0);

        mBackgroundColor = typedArray.getColor(R.styleable.MineScrollBar_barBackground,Color.parseColor("#D8DEE6"));
        mBarColor = typedArray.getColor(R.styleable.MineScrollBar_barColor, Color.parseColor("#FF6400"));
        WIDTH =  typedArray.getDimensionPixelSize(R.styleable.MineScrollBar_barWidth,SizeUtils.dp2px(20));

        // The TypedArray must be recycled only after all three values have been read from it.
        typedArray.recycle();

        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);

        mBackgroundRect = new RectF();
        mBarRect = new RectF();

        mBackgroundRect.left = 0;
        mBackgroundRect.top = 0;
        mBackgroundRect.right = WIDTH;
        mBackgroundRect.bottom = HEIGHT;

        mBarRect.left = 0;
        mBarRect.top =0 ;
        // Before any scroll data arrives, the thumb covers three quarters of the track, for
        // example 15dp of the default 20dp.
        mBarRect.right = WIDTH - WIDTH/4f;
        mBarRect.bottom = HEIGHT;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mBackgroundColor);
        canvas.drawRoundRect(mBackgroundRect,ROUND,ROUND,mPaint);

        mPaint.setColor(mBarColor);
        canvas.drawRoundRect(mBarRect,ROUND,ROUND,mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is always WIDTH by HEIGHT, whatever the parent's specs; this overrides the size
        // that the super call computed.
        setMeasuredDimension(WIDTH,HEIGHT);
        // The recompute uses the bound view's current offset. Before layout the child widths are 0
        // and resetRect returns early, so later passes retry.
        resetRect(mBindScrollView == null ? 0 : mBindScrollView.getScrollX());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        resetRect(mBindScrollView == null ? 0 : mBindScrollView.getScrollX());
    }

    public void bindScrollView(CustomHorizontalScrollView scrollView){
        mBindScrollView = scrollView;
        // This view becomes the scroll view's listener, so each scroll reaches onScrollChange.
        mBindScrollView.setScrollChangeListener(this);

        // The thumb starts at offset 0. If the scroll view is not laid out yet, this returns early
        // and the next measure or layout pass sets it.
        resetRect(0);
    }

    private void resetRect(int scrollX){
        if (mBindScrollView == null){
            return;
        }
        // Only a ViewGroup first child is handled, because the thumb length depends on how many
        // items that child holds.
        if (mBindScrollView.getChildAt(0) instanceof ViewGroup){
            int totalScrollLength = mBindScrollView.getScrollRangeX();

            if (totalScrollLength<=0){
                return;
            }
            int childWidth = mBindScrollView.getChildAt(0).getWidth();
            // The visible width excludes the start and end padding, so a scroll view whose padding
            // eats its whole width is skipped.
            int scrollViewWidth = mBindScrollView.getWidth()- mBindScrollView.getPaddingStart()-mBindScrollView.getPaddingEnd();
            if (childWidth <= 0 || scrollViewWidth <=0){
                return;
            }

            int childCount = ((ViewGroup) mBindScrollView.getChildAt(0)).getChildCount();

            // With four or fewer items the thumb is left as it was, at its initial three-quarter
            // width if it was never resized.
            if (childCount <=4){
                return;
            }

            // bar length shows the visible share of four items
            double barWidth = WIDTH/(double)childCount*4d;

            int left;
            // The thumb's left edge moves across the free part of the track in proportion to
            // scroll. With WIDTH 80 and 8 items, barWidth is 40. At scrollX 200 of a 400 range,
            // left = 200/400*40 = 20 and right = 60.
            left = (int) (scrollX/(double)totalScrollLength*(WIDTH-barWidth));

            mBarRect.right = (float) (left+barWidth);
            mBarRect.left = left;

            // The rect is changed in place, so a redraw must be requested for the new position to
            // show.
            invalidate();
        }
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        resetRect(scrollX);
    }
}
