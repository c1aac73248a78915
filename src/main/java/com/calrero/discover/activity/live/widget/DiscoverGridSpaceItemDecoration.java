/*
 * Adds gaps between the cells of a grid list and gives no gap to a set number of leading header
 * items. It acts only when the list uses a GridLayoutManager, and it puts spacing on the left and
 * top of cells, never on the right or bottom.
 */
package com.calrero.discover.activity.live.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * desc:自定义列表分割线
 */

public class DiscoverGridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int headerCount;
    private int horizontalSpace;
    private int verticalSpace;

    /**
     * headerCount is subtracted from each adapter position, so headers get no offsets. Both spaces
     * are in pixels.
     */
    public DiscoverGridSpaceItemDecoration(int headerCount, int horizontalSpace, int verticalSpace) {
        this.headerCount = headerCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取recyclerView的布局管理器，目前只针对GridLayoutManager处理，其它布局不处理
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            // With any other layout manager the offsets are left untouched.
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) layoutManager;
        int spanCount = manager.getSpanCount();
        // Example with spanCount 2 and headerCount 1: adapter position 1 becomes 0 (first cell, no
        // gap), 2 becomes 1 (left gap only), 3 becomes 2 (top gap only) and 4 becomes 3 (both
        // gaps).
        int position = manager.getPosition(view) - headerCount;
        if (position < 0) {
            return;
        }

        // Cells in the left column get no left gap, so the grid stays flush with the list edge.
        // Rows after the first get verticalSpace on top.
        if (position % spanCount == 0) {// 最左边
            if (position < spanCount) {// 第一行
                outRect.set(0, 0, 0, 0);// 第一个
            } else {
                outRect.set(0, verticalSpace, 0, 0);
            }
        } else {// 中间，最右边
            if (position < spanCount) {// 第一排
                outRect.set(horizontalSpace, 0, 0, 0);
            } else {
                outRect.set(horizontalSpace, verticalSpace, 0, 0);
            }
        }
    }
}
