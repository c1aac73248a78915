/*
 * Linear layout that caps its measured width and height at maxima read from XML attributes or set
 * at runtime. initAttr, called from the base constructor, reads both caps. onMeasure rewrites the
 * parent's measure specs with them before normal linear layout measurement, and the setters change
 * a cap and request a new layout pass.
 */
package com.calrero.core.ui.linearlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.calrero.td.base.R;

/**
 * @description: 设置MaxHeight 和 MaxWidth 的线性布局
 *
 */
public class LPMaxSizeLinearLayout extends LPBaseLinearLayout {
    /**
     * Values are in pixels; zero or negative, including the -1 default when the attribute is
     * absent, means no cap. The fields have no initializers, so the values written by initAttr
     * during the superclass constructor are not reset afterwards.
     */
    private int maxHeight;
    private int maxWidth;

    public LPMaxSizeLinearLayout(Context context) {
        this(context,null);
    }

    public LPMaxSizeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LPMaxSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        // Nothing to inflate; children come from the XML that uses this view.
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        // Both values are resolved to whole pixels, and the typed array must be recycled once they
        // have been read.
        TypedArray typedArray=getContext().obtainStyledAttributes(attrs,R.styleable.LPMaxSizeLinearLayout,defStyleAttr,0);
        maxHeight=typedArray.getDimensionPixelSize(R.styleable.LPMaxSizeLinearLayout_llMaxHeight,EMPTY_CONTENT);
        maxWidth=typedArray.getDimensionPixelSize(R.styleable.LPMaxSizeLinearLayout_llMaxWidth,EMPTY_CONTENT);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        int maxWidthSpec = measureWidth;
        int maxHeightSpec = measureHeight;
        // Only positive maxima cap the size, and the parent's mode is kept, except that UNSPECIFIED
        // becomes AT_MOST the maximum. For example, AT_MOST
        // 800px with maxHeight 300 measures as AT_MOST 300.
        if (maxWidth > 0) {
            if (measureWidthMode == MeasureSpec.UNSPECIFIED) {
                measureWidthMode = MeasureSpec.AT_MOST;
                measureWidth = maxWidth;
            }
            maxWidthSpec = Math.min(measureWidth, maxWidth);
        }
        if (maxHeight > 0) {
            if (measureHeightMode == MeasureSpec.UNSPECIFIED) {
                measureHeightMode = MeasureSpec.AT_MOST;
                measureHeight = maxHeight;
            }
            maxHeightSpec = Math.min(measureHeight, maxHeight);
        }
        // With EXACTLY 800px and maxHeight 300, the height spec becomes EXACTLY 300, so the cap
        // overrides even a fixed size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidthSpec, measureWidthMode),
                MeasureSpec.makeMeasureSpec(maxHeightSpec, measureHeightMode));
    }

    /**
     * Takes pixels; a value of 0 or below removes the cap at the next measure.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

}
