/*
 * Adds drag reordering to the quick adapter. enableDragItem stores an ItemTouchHelper and the id
 * of a handle view, and onBindViewHolder then puts a long-click or touch-down listener on that
 * handle in each item row that calls startDrag. The public onItemDrag* methods take a drag's
 * start, moves and end: onItemDragMoving reorders mData one step at a time and notifies the move.
 * Each forwards data indexes (adapter position minus the header row) to the optional
 * OnItemDragListener.
 */
package com.calrero.widget.recyclerview.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.widget.recyclerview.adapter.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

/**
 * Adapter whose item rows can be reordered by dragging, through an ItemTouchHelper built on
 * {@link com.calrero.widget.recyclerview.adapter.callback.ItemDragAndSwipeCallback}.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Null until enableDragItem; while it is null, no row gets a drag listener.
     */
    private ItemTouchHelper mItemTouchHelper;
    private int mToggleViewId;
    private boolean mDragOnLongPress;
    private OnItemDragListener mOnItemDragListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Drag starts from the view with toggleViewId in each row: on long press when dragOnLongPress,
     * else on touch down.
     */
    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        mItemTouchHelper = itemTouchHelper;
        mToggleViewId = toggleViewId;
        mDragOnLongPress = dragOnLongPress;
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        mOnItemDragListener = onItemDragListener;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        super.onBindViewHolder(holder, position);
        int viewType = holder.getItemViewType();
        // Header, footer and load-more rows never get a drag handle.
        if (mItemTouchHelper == null || viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == LOADING_VIEW) {
            return;
        }
        // A row whose layout lacks the handle view is skipped.
        View toggleView = holder.getView(mToggleViewId);
        if (toggleView == null) {
            return;
        }
        if (mDragOnLongPress) {
            toggleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        } else {
            toggleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN starts the drag and is consumed; other events return false
                    // so the view still handles them.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mItemTouchHelper.startDrag(holder);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private int getDataPosition(RecyclerView.ViewHolder viewHolder) {
        // Subtracts the single header row: with headers, adapter position 3 is data index 2.
        // getAdapterPosition gives NO_POSITION (-1) for a holder being removed, so the result can
        // be negative.
        return viewHolder.getAdapterPosition() - getHeaderLayoutCount();
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragStart(viewHolder, getDataPosition(viewHolder));
        }
    }

    /**
     * Moves the dragged item to the target's place in the data.
     */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getDataPosition(source);
        int to = getDataPosition(target);
        // Negative or out-of-range indexes, such as a header, footer or detached holder, leave the
        // data and the view unchanged.
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) {
            return;
        }
        // Adjacent swaps shift the items in between by one place rather than exchanging the two
        // ends: moving index 1 to 3 in [A,B,C,D] gives [A,C,D,B].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // notifyItemMoved takes adapter positions, header row included, unlike from and to.
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragEnd(viewHolder, getDataPosition(viewHolder));
        }
    }
}
