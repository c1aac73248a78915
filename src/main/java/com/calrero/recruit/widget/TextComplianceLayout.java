/*
 * Lays out the visible children in one horizontal row. When their summed width is more than the
 * width offered, it narrows TextComplianceView children one at a time until the row fits.
 * onMeasure measures every child at full width and threads the TextComplianceView children into a
 * temporary list through their mNext fields, ordered by mPriority. It then walks that list from
 * the lowest priority, cutting each view's text by character count or bringing the view down to a
 * minimum width. Once widths are fixed, each saved original text is put back and the list is
 * unlinked; onLayout then places the children left to right at their measured widths.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.R;

import java.util.ArrayList;

/**
 * 单行横向排列子控件，宽度不足时按优先级缩进 TextComplianceView
 */

public class TextComplianceLayout extends ViewGroup {

    /**
     * Holds the TextComplianceView children found in the current measure pass, so their final
     * widths can be pinned and their saved text restored at the end; it is cleared at the start of
     * each pass.
     */
    private final ArrayList<View> mMatchParentChildren = new ArrayList<>(1);
    /**
     * Format string read from resources; the shrinking pass fills it with the leading characters
     * kept from a cut text.
     */
    private String mEllipsis;

    public TextComplianceLayout(Context context) {
        super(context);
        initView(null, 0);
    }

    public TextComplianceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public TextComplianceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        mEllipsis = getResources().getString(R.string.recruit_ellipsis);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        final int childCount = getChildCount();
        int childWidth = 0;
        int childHeight = 0;
        int height = 0;

        // Horizontal padding seeds the total width; vertical padding is added to each child's
        // height when the tallest one is found.
        int leftRight = getPaddingStart() + getPaddingEnd();
        int topBottom = getPaddingTop() + getPaddingBottom();
        int width = leftRight;//初始化总宽度为padding

        // 按优先级升序排列的链表：first 为头，last 为尾
        TextComplianceView last = null, first = null;
        mMatchParentChildren.clear();
        // Each child is measured against the full offered width, with no width counted for earlier
        // siblings, so the sum in width can exceed the space available; the shrinking pass below
        // handles that case.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child instanceof TextComplianceView) {
                TextComplianceView compliance = (TextComplianceView) child;
                // Snapshots the current text before any cutting, so mOriginalText is the text that
                // is measured against and later restored.
                compliance.storeText();
                if (first == null) {
                    first = last = (TextComplianceView) child;
                } else if (first.mPriority < compliance.mPriority) {
                    TextComplianceView current = first;
                    while (current.mNext != null) {
                        if (current.mNext.mPriority >= compliance.mPriority) {
                            compliance.mNext = current.mNext;
                            current.mNext = compliance;
                            break;
                        }
                        current = current.mNext;
                    }
                    // True only when the walk found no node of equal or higher priority, so the
                    // view is appended and becomes the new tail.
                    if (current == last) {
                        last = current.mNext = compliance;
                    }
                } else {
                    compliance.mNext = first;
                    first = compliance;
                }
                mMatchParentChildren.add(child);
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();

            // The cast relies on the generateLayoutParams overrides below, which give children
            // MarginLayoutParams.
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width += childWidth + lp.leftMargin + lp.rightMargin;
            height = Math.max(height, childHeight + lp.topMargin + lp.bottomMargin + topBottom);
        }

        // Shrinking runs only with a real limit; under UNSPECIFIED or a zero size the row keeps
        // its natural width.
        if (widthSpecMode != MeasureSpec.UNSPECIFIED) {
            if (widthSpecSize > 0) {
                TextComplianceView current = first;
                // Walks from the lowest priority and stops as soon as the total fits or the list
                // ends; if the list runs out first, the total stays above the limit.
                while (width > widthSpecSize && current != null) {
                    if (current.mIndentedStyle == TextComplianceView.WORDS_NUMBER_LIMIT) {
                        int contentLength = current.mOriginalText.length();
                        // Texts no longer than mMinTextLength are left as they are.
                        if (contentLength > current.mMinTextLength) {
                            MarginLayoutParams lp = (MarginLayoutParams) current.getLayoutParams();
                            int oldW = current.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                            int newLength = current.mMinTextLength;
                            current.setText(current.mOriginalText.subSequence(0, newLength));
                            measureChildWithMargins(current, widthMeasureSpec, 0, heightMeasureSpec, 0);

                            int newW = current.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                            // diff is the row width without this view and its margins.
                            int diff = width - oldW;
                            // If the text cut to mMinTextLength characters fits, the view instead
                            // gets exactly all the remaining space, so its width lands between its
                            // cut and full widths and the row totals widthSpecSize.
                            if (diff + newW <= widthSpecSize) {
                                int targetWidth = widthSpecSize - width + oldW - lp.leftMargin - lp.rightMargin;
                                current.measure(MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
                                        MeasureSpec.makeMeasureSpec(current.getMeasuredHeight(), MeasureSpec.EXACTLY));
                                width = diff + targetWidth + lp.leftMargin + lp.rightMargin;
                                break;
                            }
                            // Otherwise the text is cut one character shorter and run through the
                            // ellipsis format, then remeasured, and the loop goes on to the next
                            // view with the reduced total. For example, with mMinTextLength 3 and
                            // a 10-character text, the first 2 characters are formatted.
                            current.setText(String.format(mEllipsis, current.mOriginalText.subSequence(0, newLength - 1)));
                            measureChildWithMargins(current, widthMeasureSpec, 0, heightMeasureSpec, 0);
                            width = diff + current.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                        }
                        current = current.mNext;
                        continue;
                    }
                    // A width-limited view is skipped when it has no minimum set or is already no
                    // wider than its minimum.
                    if (current.mMinWidth <= 0 || current.mMinWidth >= current.getMeasuredWidth()) {
                        current = current.mNext;
                        continue;
                    }
                    MarginLayoutParams lp = (MarginLayoutParams) current.getLayoutParams();
                    int oldW = current.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    int minW = current.mMinWidth + lp.leftMargin + lp.rightMargin;
                    int diff = width - oldW;
                    // Example with no margins: limit 300, total 360, view 120 wide, minimum 50.
                    // diff is 240 and 240 + 50 fits, so targetWidth is 300 - 360 + 120 = 60 and
                    // the total becomes exactly 300. With a total of 400 instead, 280 + 50 does
                    // not fit, so the view is fixed at 50, the total drops to 330 and the next
                    // view is tried.
                    if (diff + minW <= widthSpecSize) {
                        int targetWidth = widthSpecSize - width + oldW - lp.leftMargin - lp.rightMargin;
                        current.measure(MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(current.getMeasuredHeight(), MeasureSpec.EXACTLY));
                        width = diff + targetWidth + lp.leftMargin + lp.rightMargin;
                        break;
                    }
                    current.measure(MeasureSpec.makeMeasureSpec(current.mMinWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(current.getMeasuredHeight(), MeasureSpec.EXACTLY));
                    width = diff + minW;
                    current = current.mNext;
                }
            }
        }

        switch (widthSpecMode) {
            //MeasureSpec.AT_MOST是对应wrap_content
            case MeasureSpec.AT_MOST://当宽度为wrap_content时，尺寸为所有child的总宽度，但不超过父控件的宽度
                widthSpecSize = Math.min(widthSpecSize, width);
                break;
            //若宽度为具体值或match_parent，则尺寸为传入的具体值或match_parent建议的值
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
                widthSpecSize = width;
                break;
        }

        // An UNSPECIFIED height matches no case, so the tallest child's height plus padding is
        // kept.
        switch (heightSpecMode) {
            //MeasureSpec.AT_MOST是对应wrap_content
            case MeasureSpec.AT_MOST://当高度为wrap_content时，尺寸为所有child的最大高度，但不超过父空间的高度
                height = Math.min(heightSpecSize, height);
                break;
            //若高度为具体值或match_parent，则尺寸为传入的具体值或match_parent建议的值
            case MeasureSpec.EXACTLY:
                height = heightSpecSize;
                break;
        }

        // 断开链表，避免下次测量时残留
        while (first != null && first.mNext != null) {
            // Every link must be null again before the next pass. The insertion code does not
            // clear mNext on a view that becomes the first head or is appended as the tail, and
            // appending relies on the tail's mNext being null.
            TextComplianceView next = first.mNext;
            first.mNext = null;
            first = next;
        }

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        int count = mMatchParentChildren.size();
        // Each compliance view is pinned to its final size with EXACTLY specs and then gets its
        // original text back. The cut text served only for measuring, so the view shows its full
        // text within the narrowed width.
        for (int i = 0; i < count; i++) {
            final View child = mMatchParentChildren.get(i);
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));

            TextComplianceView compliance = (TextComplianceView) child;
            if (compliance.mOriginalText != null) {
                compliance.setText(compliance.mOriginalText);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //摆放子控件,从左向右依次摆放
        int l1 = getPaddingStart();
        int h = getHeight();
        int childTop = 0;
        int childWidth = 0;
        int childHeight = 0;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            //子控件显示时
            if (childView.getVisibility() != View.GONE) {
                //获取子控件测量高度
                childHeight = childView.getMeasuredHeight();
                //获取子控件测量宽度
                childWidth = childView.getMeasuredWidth();
                // Children are centred vertically in the full height, ignoring top and bottom
                // padding and vertical margins; only horizontal margins move them.
                childTop = (h - childHeight) / 2;
                //设置子View的位置
                ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
                // Positions are relative to this layout: they start at the start padding and
                // advance by each child's width plus both horizontal margins.
                childView.layout(l1 + lp.leftMargin, childTop, l1 + childWidth + lp.leftMargin, childTop + childHeight);
                //下一个子控件的左边位置
                l1 = l1 + lp.leftMargin + childWidth + lp.rightMargin;
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        //指定子控件的宽、高
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        //重写返回margin属性对应的layoutParams
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        //重写返回margin属性对应的layoutParams
        return new MarginLayoutParams(p);
    }
}
