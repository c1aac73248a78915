/*
 * A linear layout manager whose smooth scrolls align the target item with the start edge, the top
 * in vertical lists. Each smoothScrollToPosition call builds a new scroller for the requested
 * position and starts it.
 */
package com.calrero.recruit.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 平滑滚动时将目标条目对齐到顶部。
 *
 */
public class ChatLinearLayoutLinManager extends CustomLinearLayoutManager {

    public ChatLinearLayoutLinManager(Context context) {
        super(context);
    }

    public ChatLinearLayoutLinManager(Context context, boolean isVerticalos) {
        super(context, isVerticalos);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new CustomLinearSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    static class CustomLinearSmoothScroller extends LinearSmoothScroller {

        public CustomLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START aligns the target's start edge with the list's start, even when the
            // item is already partly visible.
            return SNAP_TO_START;
        }
    }
}
