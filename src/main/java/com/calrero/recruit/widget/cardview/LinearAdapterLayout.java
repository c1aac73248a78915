/*
 * Lays children out in a single vertical column, honouring each child's margins and this view's
 * padding. onMeasure measures every child that is not GONE against the width left after padding
 * and horizontal margins, and sums their heights plus vertical margins. onLayout then stacks the
 * same children from top to bottom in child order. Children's params must be this class's
 * LayoutParams; the generate methods supply them for XML children and for views added without
 * params.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 支持margin的竖向线性布局
 */
public class LinearAdapterLayout extends ViewGroup {

    public LinearAdapterLayout(Context context) {
        super(context);
    }

    public LinearAdapterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearAdapterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the spec whatever its mode, and the height below is never clamped
        // to the height spec.
        int mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int normalHeight = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams childLp = (LayoutParams) child.getLayoutParams();
            // E.g. width 360 with padding 16 on each side and margins of 8 on each side leaves 360
            // - 32 - 16 = 312.
            int childViewWidth = mViewWidth - getPaddingStart() - getPaddingEnd() - childLp.getMarginStart() - childLp.getMarginEnd();
            int widthSpec;
            int heightSpec;
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. MATCH_PARENT fills the 312 exactly,
            // WRAP_CONTENT may use up to 312, and a fixed width is used as given even when it is
            // wider.
            if (childLp.width == -1) {
                widthSpec = MeasureSpec.makeMeasureSpec(childViewWidth, MeasureSpec.EXACTLY);
            } else if (childLp.width == -2) {
                widthSpec = MeasureSpec.makeMeasureSpec(childViewWidth, MeasureSpec.AT_MOST);
            } else {
                widthSpec = MeasureSpec.makeMeasureSpec(childLp.width, MeasureSpec.EXACTLY);
            }

            // MATCH_PARENT and WRAP_CONTENT heights are both measured as wrap, so a MATCH_PARENT
            // child does not fill this view's height.
            if (childLp.height == -1 || childLp.height == -2) {
                // largest size a measure spec can carry
                heightSpec = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(childLp.height, MeasureSpec.EXACTLY);
            }
            child.measure(widthSpec, heightSpec);
            // E.g. padding of 10 at top and bottom, plus children 40 and 30 tall with a top margin
            // of 5 each, gives 20 + 45 + 35 = 100.
            normalHeight += child.getMeasuredHeight() + childLp.topMargin + childLp.bottomMargin;
        }
        // The measured height ignores heightMeasureSpec, so it can exceed the height the parent
        // offered.
        setMeasuredDimension(mViewWidth, normalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // As in onMeasure, GONE children are skipped here and do not advance endY.
        int endY = getPaddingTop();
        int d = getLayoutDirection();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams childLayoutParams = (LayoutParams) child.getLayoutParams();
            // Direction 1 is right-to-left. Then the right margin is used, otherwise the left
            // margin. The offset is always taken from the left edge, e.g. leftMargin 8 plus
            // paddingStart 16 gives x = 24.
            int left = d == 1 ? childLayoutParams.rightMargin : childLayoutParams.leftMargin;
            left = left + getPaddingStart();
            int top = endY + childLayoutParams.topMargin;
            int right = left + child.getMeasuredWidth();
            int bottom = top + child.getMeasuredHeight();
            child.layout(left, top, right, bottom);
            // The next child starts below this one's bottom margin, which matches the height
            // summed in onMeasure.
            endY = top + (child.getMeasuredHeight() + childLayoutParams.bottomMargin);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params default to full width and content height.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }


    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
