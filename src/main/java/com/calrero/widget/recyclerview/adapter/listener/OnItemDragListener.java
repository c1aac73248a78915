/*
 * Callbacks for drag reordering: start, each move from one position to another with both view
 * holders, and end.
 */
package com.calrero.widget.recyclerview.adapter.listener;

import androidx.recyclerview.widget.RecyclerView;

// note 作用：Item可拖动监听
public interface OnItemDragListener {

    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder sourceVh, int from, RecyclerView.ViewHolder targetVh, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
