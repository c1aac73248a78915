/*
 * Vertical list whose rows are added through addItem and kept ahead of a blue tip row; while the
 * tip is attached and the list is collapsed, only the first three rows stay visible. Tapping the
 * tip flips the expanded flag, re-applies row visibility and tip text, then tells the listener.
 * Call setTipTextShow(true) to attach the tip; without it every row is shown.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的竖直列表：收起时只显示前几条，底部提示文字点击后展开/收起
 */
public class ExpandableLinearLayout extends LinearLayout {

    /**
     * 收起时显示的条数
     */
    private static final int DEFAULT_ITEM_COUNT = 3;

    public interface OnStateChangeListener {
        void onStateChanged(boolean isExpand);
    }

    /**
     * Built once per instance; removeAllViews detaches it along with the rows, so it has to be
     * attached again with setTipTextShow after clearing.
     */
    private final TextView mTipView;
    private boolean isExpand;
    /**
     * Counts rows added by addItem; refreshItems treats child indices below this count as rows,
     * which holds because the tip is always placed after them.
     */
    private int mItemCount;
    private OnStateChangeListener mListener;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTipView = new TextView(context);
        mTipView.setGravity(Gravity.CENTER);
        mTipView.setTextColor(Color.parseColor("#0058FF"));
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mTipView.setPadding(0, padding, 0, padding);
        mTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isExpand = !isExpand;
                refreshItems();
                if (mListener != null) {
                    mListener.onStateChanged(isExpand);
                }
            }
        });
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    public void addItem(View item) {
        // Insert just before the tip when it is attached, otherwise at the end, so the tip remains
        // the last child.
        int index = mTipView.getParent() == this ? indexOfChild(mTipView) : getChildCount();
        addView(item, index);
        mItemCount++;
        refreshItems();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mItemCount = 0;
        isExpand = false;
    }

    /**
     * 条数超过收起时的条数才需要显示提示文字
     */
    public void setTipTextShow(boolean show) {
        if (show) {
            if (mTipView.getParent() == null) {
                addView(mTipView);
            }
        } else if (mTipView.getParent() == this) {
            removeView(mTipView);
        }
        refreshItems();
    }

    private void refreshItems() {
        boolean hasTip = mTipView.getParent() == this;
        for (int i = 0; i < mItemCount; i++) {
            View child = getChildAt(i);
            if (child != null && child != mTipView) {
                // Example: five rows, tip attached, collapsed: indices 0 to 2 are visible, 3 and 4
                // are GONE.
                child.setVisibility(!hasTip || isExpand || i < DEFAULT_ITEM_COUNT ? VISIBLE : GONE);
            }
        }
        mTipView.setText(isExpand ? "收起" : "展开更多");
    }
}
