package com.calrero.recruit.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;

/**
 * Adds leading, between-item and trailing gaps, either vertically or horizontally.
 */
public class SimpleItemViewDecoration extends RecyclerView.ItemDecoration {

    private int firstGapInDp;
    private int itemGapInDp;
    private int lastGapInDp;
    private boolean isVertical;
    private int headCount;
    private int footerCount;

    public SimpleItemViewDecoration(int firstGapInDp, int itemGapInDp, int lastGapInDp) {
        this(firstGapInDp, itemGapInDp, lastGapInDp, true);
    }

    public SimpleItemViewDecoration(int firstGapInDp, int itemGapInDp, int lastGapInDp, boolean isVertical) {
        // The values are converted to pixels here, despite the "InDp" field names.
        this.firstGapInDp = SizeUtils.dp2px(firstGapInDp);
        this.itemGapInDp = SizeUtils.dp2px(itemGapInDp);
        this.lastGapInDp = SizeUtils.dp2px(lastGapInDp);
        this.isVertical = isVertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) return;
        final int itemCount = parent.getAdapter().getItemCount() - headCount;
        final int pos = parent.getChildAdapterPosition(view);

        // Header rows get no offsets. A view with no adapter position (-1) also returns here,
        // since headCount is never below 0.
        if (pos + 1 <= headCount) return;

        final int realPos = pos - headCount;

        // Each item only gets a leading gap, so the between-item spacing is never doubled.
        if (isVertical) {
            if (realPos == 0) {
                outRect.top = firstGapInDp;
            } else if (realPos == itemCount - 1 - footerCount) {
                outRect.top = itemGapInDp;
                outRect.bottom = lastGapInDp;
            } else {
                outRect.top = itemGapInDp;
            }
        } else {
            if (realPos == 0) {
                outRect.left = firstGapInDp;
            } else if (realPos == itemCount - 1 - footerCount) {
                outRect.left = itemGapInDp;
                outRect.right = lastGapInDp;
            } else {
                outRect.left = itemGapInDp;
            }
        }
    }

    /**
     * The counts are read on the next layout pass. Changing them does not trigger a relayout by
     * itself.
     */
    public void setHeadCount(int headCount) {
        this.headCount = headCount;
    }

    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
    }
}
