/*
 * Draws a row of indicator dots from two drawables: one for the current index and one for every
 * other position, separated by a fixed gap. The drawables, gap, count and current index come from
 * XML attributes and can be changed later through setters, which only request a redraw. Measuring
 * and drawing share the natural row width from getTotalIndicatorWidth. When the content area is
 * narrower, onDraw shrinks widths and gaps by one scale factor and centres the row. If the count
 * is zero or either drawable is missing, the view falls back to plain View measuring and drawing.
 */
package com.calrero.td.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.td.base.R;

/**
 * 指示器控件(drawable实现)
 */

public class IndicatorView extends View {
    private Drawable mSelectDrawable;
    private Drawable mUnSelectDrawable;
    /**
     * Gap between neighbouring dots in pixels, before any scaling.
     */
    private int mSpace;
    private int mTotalCount;//总共个数
    private int mCurIndex; //当前 选中的位置

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        mSelectDrawable = typedArray.getDrawable(R.styleable.IndicatorView_selectDrawable);
        mUnSelectDrawable = typedArray.getDrawable(R.styleable.IndicatorView_unSelectDrawable);
        // When the attribute is absent, the gap defaults to five times the screen density, with
        // the density truncated to an int before multiplying.
        mSpace = typedArray.getDimensionPixelSize(R.styleable.IndicatorView_space, (int) context.getResources().getDisplayMetrics().density * 5);
        mTotalCount = typedArray.getInt(R.styleable.IndicatorView_totalCount, 0);
        mCurIndex = typedArray.getInt(R.styleable.IndicatorView_curIndex, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isIndicatorDrawReady()) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthSize, heightSize;
            // Under AT_MOST (wrap_content) the width is the natural row width plus horizontal
            // padding; otherwise the usual default size from the spec is used.
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = getTotalIndicatorWidth() + getPaddingLeft() + getPaddingRight();
            } else {
                widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                // Under AT_MOST the height is the taller of the two drawables.
                heightSize = getIndicatorHeightMax();
            } else {
                heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
            }
            setMeasuredDimension(widthSize, heightSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isIndicatorDrawReady()) {
            super.onDraw(canvas);
            return;
        }
        //1、拿到总宽度
        int totalIndicatorWidth = getTotalIndicatorWidth();
        //2、拿到 缩放比例
        float scale = calScale(totalIndicatorWidth);
        //3、拿到true总宽度 true总宽度=总宽度Scale 4、开始位置=(view总宽度 -（上下左是距离）true总宽度 ）/2
        int start = (int) ((getMeasuredWidth() - getPaddingStart() - (int) (scale * totalIndicatorWidth) - getPaddingEnd()) / 2f);
        // Each drawable is centred vertically on its own intrinsic height, so dots of different
        // heights share a centre line; heights are never scaled, only widths.
        int topSelect = (int) ((getMeasuredHeight() - getPaddingTop() - mSelectDrawable.getIntrinsicHeight() - getPaddingBottom()) / 2f);
        int topUnSelect = (int) ((getMeasuredHeight() - getPaddingTop() - mUnSelectDrawable.getIntrinsicHeight() - getPaddingBottom()) / 2f);
        // Worked example: a selected width of 20, an unselected width of 10, a gap of 5 and a
        // count of 4 give a natural width of 65. In a 52 px content area the scale is 0.8, so the
        // selected dot is 16 px, the others 8 px and the gaps 4 px, totalling 52 px.
        for (int i = 0; i < mTotalCount; i++) {
            int imgWidth;
            // A current index outside 0..count-1 matches no position, so every dot is then drawn
            // with the unselected drawable.
            if (mCurIndex == i) {
                imgWidth = getScaledIntrinsicWidth(scale, mSelectDrawable);
                // One drawable instance serves every position, so its bounds are reset right
                // before each draw.
                mSelectDrawable.setBounds(start, topSelect, start + imgWidth, topSelect + mSelectDrawable.getIntrinsicHeight());
                mSelectDrawable.draw(canvas);
            } else {
                imgWidth = getScaledIntrinsicWidth(scale, mUnSelectDrawable);
                mUnSelectDrawable.setBounds(start, topUnSelect, start + imgWidth, topUnSelect + mUnSelectDrawable.getIntrinsicHeight());
                mUnSelectDrawable.draw(canvas);
            }
            // Advances by the truncated scaled width and gap, so rounding can leave the row a few
            // pixels short of its centred width.
            start += imgWidth + getScaledSpace(scale, mSpace);
        }
    }

    private boolean isIndicatorDrawReady() {
        return mTotalCount != 0 && mSelectDrawable != null && mUnSelectDrawable != null;
    }

    /**
     * Only GradientDrawable instances can be recoloured; other drawable types keep their colours
     * and the call just redraws.
     */
    public void setIndicatorDrawableColor(int selectColor,int unSelectColor){
        if (mSelectDrawable instanceof GradientDrawable) {
            ((GradientDrawable) mSelectDrawable).setColor(selectColor);
        }
        if (mUnSelectDrawable instanceof GradientDrawable) {
            ((GradientDrawable) mUnSelectDrawable).setColor(unSelectColor);
        }
        invalidate();
    }

    public void setSpace(int space) {
        this.mSpace = space;
        invalidate();
    }

    /**
     * Setting zero disables custom measuring and drawing through isIndicatorDrawReady.
     */
    public void setTotalCount(int totalCount) {
        this.mTotalCount = totalCount;
        invalidate();
    }

    public void setCurIndex(int curIndex) {
        this.mCurIndex = curIndex;
        invalidate();
    }

    /**
     * 拿到缩放后的 真实宽度
     *
     * @param scale    缩放比例
     * @param drawable drawable
     * @return width
     */
    private int getScaledIntrinsicWidth(float scale, Drawable drawable) {
        return (int) (scale * drawable.getIntrinsicWidth());
    }

    /**
     * 计算得到缩放比例scale
     *
     * @param width 总宽度
     * @return 缩放比例
     */
    private float calScale(int width) {
        // The scale never exceeds 1: the row is shrunk to fit but never stretched.
        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        float scale = 1f;
        if (contentWidth < width) {
            scale = contentWidth * 1f / width;
        }
        return scale;
    }

    /**
     * 拿到 正常比例的总宽度
     *
     * @return width
     */
    private int getTotalIndicatorWidth() {
        // One selected dot plus count-1 unselected dots, each preceded by a gap; a count of 1
        // gives just the selected width.
        return mSelectDrawable.getIntrinsicWidth() + (mUnSelectDrawable.getIntrinsicWidth() + mSpace) * (mTotalCount - 1);
    }

    private int getIndicatorHeightMax() {
        return Math.max(mSelectDrawable.getIntrinsicHeight(), mUnSelectDrawable.getIntrinsicHeight());
    }


    /**
     * 缩放后的 间距
     *
     * @param scale 缩放比例
     * @param space 间距
     * @return width
     */
    private int getScaledSpace(float scale, int space) {
        return (int) (scale * space);
    }

}
