/*
 * Keeps a floating header pinned to the top of a list and pushes it up as the next special item
 * scrolls into it. Both setters must be called before scrolling starts, since onScrolled reads the
 * view and the layout manager directly. Subclasses choose which positions push the header, and
 * they refresh its content from the first visible position on every scroll event.
 */
package com.calrero.base.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 吸顶RecyclerView逻辑处理类
 */
public abstract class RecyclerViewFloatHelper extends RecyclerView.OnScrollListener {
    private LinearLayoutManager linearLayoutManager;
    private View floatView;

    public RecyclerViewFloatHelper setFloatView(View floatView) {
        this.floatView = floatView;
        return this;
    }

    public RecyclerViewFloatHelper setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
        return this;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Reset first so the header snaps back once no special item overlaps it.
        floatView.setY(0);
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int secondPosition = firstPosition + 1;
        if (isSpecialItem(secondPosition)) {
            View secondView = linearLayoutManager.findViewByPosition(secondPosition);
            if (secondView != null) {
                // An overlap shifts the header up by the covered amount: a height of 50 and a top
                // of 30 give setY(-20).
                if (secondView.getTop() <= floatView.getHeight()) {
                    floatView.setY(-(floatView.getHeight() - secondView.getTop()));
                }
            }
        }
        // Called on every scroll event, not only when the first position changes.
        updateFlowViewUI(firstPosition);
    }

    public abstract boolean isSpecialItem(int position);

    public abstract void updateFlowViewUI(int firstPosition);
}
