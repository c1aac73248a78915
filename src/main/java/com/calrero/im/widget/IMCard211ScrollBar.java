/*
 * Draws a fixed-size rounded track with a slider that follows the horizontal scroll position of a
 * bound CustomHorizontalScrollView. Binding registers the bar as a scroll listener, and scroll
 * callbacks, measure passes and layout passes all feed the current offset into resetRect.
 * resetRect rewrites the slider rectangle and requests a redraw. onDraw then paints the track and
 * the slider with one shared paint.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.base.widget.CustomHorizontalScrollView;
import com.calrero.commtool.SizeUtils;
import com.calrero.im.R;

/**
 * 名称: class IMCard211ScrollBar
 * 描述: 用于绑定横向滚动的ScrollView的滚动条，控件会根据滚动内容自动调整滑块的长度及位置
 */
public class IMCard211ScrollBar extends View implements CustomHorizontalScrollView.OnScrollChangeListener {

    /**
     * 滚动条长度
     */
    private final int WIDTH;
    /**
     * 滚动条高度
     */
    private static final int HEIGHT = SizeUtils.dp2px(3f);
    /**
     * 滚动条及滑块的圆角大小
     */
    private static final int ROUND = SizeUtils.dp2px(1.5f);
    /**
     * 滚动条的背景色
     */
    private int mBackgroundColor;
    /**
     * 滑块的颜色
     */
    private int mBarColor;
    /**
     * 控件的画笔
     */
    private Paint mPaint;
    /**
     * 滚动条背景绘制的区域
     */
    private RectF mBackgroundRect;
    /**
     * 滑块绘制的区域
     */
    private RectF mBarRect;
    /**
     * 绑定的滚动控件
     */
    private CustomHorizontalScrollView mBindScrollView;

    public IMCard211ScrollBar(Context context) {
        this(context, null);
    }

    public IMCard211ScrollBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMCard211ScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.IMCard211ScrollBar, defStyleAttr, 0);
        mBackgroundColor = typedArray.getColor(R.styleable.IMCard211ScrollBar_barBackground, Color.parseColor("#D8DEE6"));
        mBarColor = typedArray.getColor(R.styleable.IMCard211ScrollBar_barColor, Color.parseColor("#FF6400"));
        // WIDTH is final, so it is set once here, from barWidth or a default of 20dp, before init
        // builds both rectangles from it.
        WIDTH = typedArray.getDimensionPixelSize(R.styleable.IMCard211ScrollBar_barWidth, SizeUtils.dp2px(20f));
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
        mBarRect.top = 0;
        // Until resetRect resizes it, the slider spans three quarters of the track, so a 20px
        // track shows a 15px slider.
        mBarRect.right = WIDTH - WIDTH / 4f;
        mBarRect.bottom = HEIGHT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mBackgroundColor);
        // The track is drawn before the slider so the slider sits on top. The shared paint's
        // colour is switched between the two calls.
        canvas.drawRoundRect(mBackgroundRect, ROUND, ROUND, mPaint);
        mPaint.setColor(mBarColor);
        canvas.drawRoundRect(mBarRect, ROUND, ROUND, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is always exactly WIDTH by HEIGHT, whatever size the parent offers.
        setMeasuredDimension(WIDTH, HEIGHT);
        // Every measure and layout pass places the slider at the current scroll offset.
        resetRect(mBindScrollView == null ? 0 : mBindScrollView.getScrollX());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        resetRect(mBindScrollView == null ? 0 : mBindScrollView.getScrollX());
    }

    /**
     * 绑定滚动控件
     */
    public void bindScrollView(CustomHorizontalScrollView bindScrollView) {
        mBindScrollView = bindScrollView;
        // From here on, each scroll of the bound view calls onScrollChanged, which moves the
        // slider.
        mBindScrollView.addOnScrollChangedListener(this);
        // Binding places the slider at the start of the track, not at the view's current offset.
        resetRect(0);
    }

    /**
     * 重绘滑块的位置
     */
    private void resetRect(int scrollX) {
        if (mBindScrollView == null) {
            return;
        }
        // Only a ViewGroup first child is measured. Otherwise the slider keeps its previous
        // rectangle.
        if (mBindScrollView.getChildAt(0) instanceof ViewGroup) {
            int range = mBindScrollView.getScrollRangeX();
            // A range of zero means the content does not scroll. Returning here also keeps range
            // out of the division below.
            if (range <= 0) {
                return;
            }
            int childWidth = mBindScrollView.getChildAt(0).getWidth();
            int calcWidth = mBindScrollView.getWidth() - mBindScrollView.getPaddingStart() - mBindScrollView.getPaddingEnd();
            // Both widths must be positive, which means the views have been laid out, before the
            // slider is recomputed.
            if (childWidth <= 0 || calcWidth <= 0) {
                return;
            }
            int childNum = ((ViewGroup) mBindScrollView.getChildAt(0)).getChildCount();
            // With four or fewer items, the slider keeps its previous size and position.
            if (childNum <= 4) {
                return;
            }

            // 滑块长度按4个子项占全部子项的比例计算，滑块位置按滚动比例在剩余长度内移动
            double sliderWidth = WIDTH / (double) childNum * 4;
            // Example: WIDTH 60, 8 items, so the slider is 30. With range 400 and scrollX 200,
            // marginLeft is 0.5 × 30 = 15, and the slider spans 15 to 45. When scrollX equals
            // range, the slider ends exactly at WIDTH.
            int marginLeft = (int) (scrollX / (double) range * (WIDTH - sliderWidth));
            mBarRect.right = (float) (marginLeft + sliderWidth);
            mBarRect.left = marginLeft;
            invalidate();
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // l is the new horizontal scroll offset of the bound view.
        resetRect(l);
    }
}
