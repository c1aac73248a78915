/*
 * Callbacks for swiping an item sideways: start, per-frame movement with the canvas and dX/dY
 * offsets, completion of the swipe, and view cleanup.
 */
package com.calrero.widget.recyclerview.adapter.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

// note 作用：Item可侧滑监听
public interface OnItemSwipeListener {

    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
