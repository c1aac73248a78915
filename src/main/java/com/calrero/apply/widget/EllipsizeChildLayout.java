/*
 * Horizontal LinearLayout that, after the normal measure, measures each child again at its own
 * size. If their widths plus horizontal margins exceed the container's measured width, it shrinks
 * one chosen child by the overflow. The index comes from the childIndex attribute or from
 * setChildIndex, and defaults to 0. Vertical orientation is left to LinearLayout unchanged.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calrero.apply.R;

/**
 * 继承自LinearLayout,测量child的大小，并根据全部的child测量的宽度是否超出本身
 * 的宽度进行调整
 * 1.若没有超出本身的宽度，则正常显示
 * 2.若超出本身的宽度，则调整指定index的child的宽度
 */
public class EllipsizeChildLayout extends LinearLayout {
    private int childIndex = 0;

    public EllipsizeChildLayout(Context context) {
        super(context);
        init(null);
    }

    public EllipsizeChildLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EllipsizeChildLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs == null) return;
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EllipsizeChildLayout);
        if (a != null) {
            childIndex = a.getInt(R.styleable.EllipsizeChildLayout_childIndex, 0);
        }
    }

    public void setChildIndex(int index) {
        // An index at or above the current child count is ignored; forceLayout only marks the
        // view, so the new index takes effect on the next layout pass.
        if (index < getChildCount()) {
            childIndex = index;
            forceLayout();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getOrientation() == VERTICAL) return;

        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        int measuredWidth = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final int width = child.getMeasuredWidth();

            measuredWidth += width;

            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp != null) {
                measuredWidth += lp.leftMargin;
                measuredWidth += lp.rightMargin;
            }
        }

        // With no children there is nothing to shrink, so the pass ends after LinearLayout's own
        // measure.
        if (count == 0) return;
        //获取的是当前容器所占的宽度
        final int ownMeasureWidth = getMeasuredWidth();
        if (measuredWidth > ownMeasureWidth) {
            //若当前容器的宽度小于所有child宽度之和，则重设指定View的WidthSpec，即再次
            //调用其measure方法
            int width = Math.max(ownMeasureWidth - measuredWidth +
                    getChildAt(childIndex).getMeasuredWidth(), 0);
            //获取新的宽度的MeasureSpec
            int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
                    MeasureSpec.getMode(widthMeasureSpec));
            //获取新的宽度运用于指定child的MeasureSpec
            newWidthMeasureSpec = getChildMeasureSpec(newWidthMeasureSpec,
                    getPaddingLeft() + getPaddingRight(), width);
            //因为要计算新宽度的MeasureSpec，所以需要获取到高度指定的MeasureSpec
            int newHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom(),
                    getChildAt(childIndex).getMeasuredHeight());

            // Only the chosen child is measured again; the others keep their widths from the
            // measureChild pass, and the container keeps the size LinearLayout measured.
            getChildAt(childIndex).measure(newWidthMeasureSpec, newHeightMeasureSpec);
        }
    }
}
