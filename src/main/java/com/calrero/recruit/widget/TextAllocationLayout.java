/*
 * Lays out TextView children in one left-to-right row, each single-line with an end ellipsis, and
 * when their natural widths together exceed the available width it shares that width out. An
 * optional priority child, chosen by the priorityIndex attribute (-1 for none), keeps its natural
 * width capped at the whole row, and the other children split what is left. Children are centered
 * vertically in the tallest child's height.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.recruit.R;

public class TextAllocationLayout extends ViewGroup {

    private int priorityIndex = -1;

    public TextAllocationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextAllocationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextAllocationLayout, defStyleAttr, 0);
        priorityIndex = typedArray.getInt(R.styleable.TextAllocationLayout_priorityIndex, -1);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int childCount = getChildCount();
        // A negative index means no priority child; an index past the last child fails inflation.
        if (priorityIndex >= childCount) {
            throw new IllegalStateException("Priority width allocation child view index error");
        }

        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // Every child must be a TextView so it can be forced to one line with an ellipsis.
            if (!(childAt instanceof TextView)) {
                throw new IllegalStateException("TextAllocationLayout child View must be TextView");
            }

            TextView text = (TextView) childAt;
            text.setSingleLine();
            text.setEllipsize(TextUtils.TruncateAt.END);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size is used, so the layout always takes the full width it is offered.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int measureWidth = 0;
        int measureHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // Measures each child at its natural width with no limit, and height up to a very
            // large bound.
            childAt.measure(MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.UNSPECIFIED)
                    , MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST));
            measureWidth += childAt.getMeasuredWidth();
            measureHeight = Math.max(measureHeight, childAt.getMeasuredHeight());
        }

        // Children are shrunk only when their natural widths overflow; otherwise they keep them.
        if (measureWidth > widthSize) {
            if (priorityIndex >= 0 && priorityIndex < childCount) {
                //优先权重分配
                View priority = getChildAt(priorityIndex);
                // A priority child wider than the whole row takes exactly the full width, leaving
                // 0 for the others.
                if (priority.getMeasuredWidth() > widthSize) {
                    priority.measure(
                            MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
                            , MeasureSpec.makeMeasureSpec(priority.getMeasuredHeight(), MeasureSpec.EXACTLY));
                    measureOtherChild(0);

                } else {
                    measureOtherChild(widthSize - priority.getMeasuredWidth());
                }

            } else {
                measureOtherChild(widthSize);
            }
        }
        // Height is the tallest natural height; shrunk children keep their earlier heights through
        // EXACTLY specs.
        setMeasuredDimension(widthSize, measureHeight);
    }

    private void measureOtherChild(int widthSize) {
        int childCount = getChildCount();
        // Counts the children sharing the width, leaving out a valid priority child.
        int index = childCount;
        if (priorityIndex >= 0 && priorityIndex < childCount) {
            index = childCount - 1;
        }
        // 只有优先子View时没有其他子View需要分配宽度
        int itemWidth = index > 0 ? widthSize / index : 0;
        int realWidth = 0;
        for (int i = 0; i < childCount; i++) {
            if (i != priorityIndex) {
                View childAt = getChildAt(i);
                // Example with 300 px and widths 50, 200, 200: the share is 100, so the first
                // keeps 50 and the share becomes 125; the last two get 125 each, totaling 300.
                if (childAt.getMeasuredWidth() > itemWidth) {
                    realWidth += itemWidth;
                    childAt.measure(
                            MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY)
                            , MeasureSpec.makeMeasureSpec(childAt.getMeasuredHeight(), MeasureSpec.EXACTLY));
                } else {
                    realWidth += childAt.getMeasuredWidth();
                }
                index--;
                if (index > 0) {
                    itemWidth = (widthSize - realWidth) / index;
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int newLeft = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // Centers each child vertically in this layout's measured height.
            int newTop = (getMeasuredHeight() - view.getMeasuredHeight()) / 2;
            // Children are placed edge to edge, starting at x 0.
            view.layout(newLeft, newTop, newLeft + view.getMeasuredWidth(), newTop + view.getMeasuredHeight());
            newLeft += view.getMeasuredWidth();
        }

    }


}
