/*
 * Places children in rows. onMeasure and onLayout walk the visible children with the same wrap
 * rule: a new row starts when the running width plus spacing plus the next child's margin box
 * would exceed the available width. Measuring stops at the line limit, and layout gives children
 * beyond it zero-size bounds. Both passes cast to MarginLayoutParams, which the
 * generateLayoutParams overrides guarantee.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子View从左到右排列，一行放不下时换行。
 * 可设置行列间距；setLimitLineCount 限制最多显示的行数，超出的子View不显示。
 */
public class FlowLayout2 extends ViewGroup {

    private int horizontalSpacing;

    private int verticalSpacing;

    // 最多显示的行数，小于等于0表示不限制
    private int limitLineCount;

    public FlowLayout2(Context context) {
        super(context);
    }

    public FlowLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** A layout can set the spacing with android:horizontalSpacing and android:verticalSpacing. */
    public FlowLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.horizontalSpacing, android.R.attr.verticalSpacing});
        // Both spacings default to 0 when the attributes are absent.
        horizontalSpacing = a.getDimensionPixelSize(0, 0);
        verticalSpacing = a.getDimensionPixelSize(1, 0);
        a.recycle();
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    public void setLimitLineCount(int limitLineCount) {
        this.limitLineCount = limitLineCount;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width never wraps, so every child goes on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // A zero used width lets each child measure against the full content width. A child
            // that wide always starts its own row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The first visible child always opens row 1. With maxLineWidth 300, spacing 10 and
            // children 100 wide, the widths run 100, 210, then 320 > 300, so the third child
            // starts row 2.
            if (lines == 0 || lineWidth + horizontalSpacing + childWidth > maxLineWidth) {
                if (limitLineCount > 0 && lines >= limitLineCount) {
                    // Stops measuring, so children beyond the limit add nothing to the size and
                    // are not measured in this pass.
                    break;
                }
                if (lines > 0) {
                    // Adds the finished row's height plus the gap only when a later row opens.
                    usedHeight += lineHeight + verticalSpacing;
                }
                lines++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += horizontalSpacing + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last row's height. With no visible children, this adds 0.
        usedHeight += lineHeight;
        // EXACTLY takes the given width. Otherwise the content width plus padding is used, capped
        // by the limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right bound in the view's own coordinates. x already includes the left padding, so this
        // matches the content width used in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Uses the same wrap test as onMeasure so the rows line up with the measured height.
            if (lines == 0 || x + horizontalSpacing + childWidth > maxRight) {
                if (lines > 0) {
                    x = getPaddingLeft();
                    y += lineHeight + verticalSpacing;
                }
                lines++;
                // Row height is reset here and grows as each placed child is added.
                lineHeight = 0;
            } else {
                x += horizontalSpacing;
            }
            // Children in rows beyond the limit get an empty rect at the origin so they draw
            // nothing. The loop still visits them to keep row counting consistent.
            if (limitLineCount > 0 && lines > limitLineCount) {
                // 超出行数的子View不显示
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            // Children are top-aligned within their row and offset by their own margins.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Accepting only this class's LayoutParams makes addView convert other types through
        // generateLayoutParams, so the MarginLayoutParams casts in measure and layout hold.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Keeps margins when the source already has them. Otherwise only width and height carry
        // over and the margins are zero.
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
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
