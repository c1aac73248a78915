package com.calrero.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Lays its children out in rows that wrap at the right edge (HORIZONTAL, the default), or in
 * columns that wrap at the bottom (VERTICAL), with the set spacing between them.
 */
public class FlowLayout2 extends ViewGroup {

    private int mOrientation = LinearLayout.HORIZONTAL;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public FlowLayout2(Context context) {
        this(context, null);
    }

    public FlowLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = mOrientation == LinearLayout.HORIZONTAL;
        int limit = horizontal
                ? MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()
                : MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        boolean bounded = MeasureSpec.getMode(horizontal ? widthMeasureSpec : heightMeasureSpec)
                != MeasureSpec.UNSPECIFIED;
        int mainGap = horizontal ? mHorizontalSpacing : mVerticalSpacing;
        int crossGap = horizontal ? mVerticalSpacing : mHorizontalSpacing;
        int main = 0, cross = 0, lineCross = 0, maxMain = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int childMain = horizontal ? cw : ch;
            int childCross = horizontal ? ch : cw;
            if (!lineEmpty && bounded && main + mainGap + childMain > limit) {
                cross += lineCross + crossGap;
                main = 0;
                lineCross = 0;
                lineEmpty = true;
            }
            main += (lineEmpty ? 0 : mainGap) + childMain;
            lineCross = Math.max(lineCross, childCross);
            maxMain = Math.max(maxMain, main);
            lineEmpty = false;
        }
        cross += lineCross;
        int w = horizontal ? maxMain : cross;
        int h = horizontal ? cross : maxMain;
        setMeasuredDimension(
                resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean horizontal = mOrientation == LinearLayout.HORIZONTAL;
        int limit = horizontal ? r - l - getPaddingLeft() - getPaddingRight()
                : b - t - getPaddingTop() - getPaddingBottom();
        int mainGap = horizontal ? mHorizontalSpacing : mVerticalSpacing;
        int crossGap = horizontal ? mVerticalSpacing : mHorizontalSpacing;
        int main = 0, cross = 0, lineCross = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int childMain = horizontal ? cw : ch;
            if (!lineEmpty && main + mainGap + childMain > limit) {
                cross += lineCross + crossGap;
                main = 0;
                lineCross = 0;
                lineEmpty = true;
            }
            if (!lineEmpty)
                main += mainGap;
            int x = getPaddingLeft() + (horizontal ? main : cross) + lp.leftMargin;
            int y = getPaddingTop() + (horizontal ? cross : main) + lp.topMargin;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            main += childMain;
            lineCross = Math.max(lineCross, horizontal ? ch : cw);
            lineEmpty = false;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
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
