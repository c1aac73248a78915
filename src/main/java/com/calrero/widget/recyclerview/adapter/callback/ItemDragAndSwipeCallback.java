/*
 * Tells ItemTouchHelper which rows of a BaseItemDraggableAdapter may move and passes each stage of
 * a drag to that adapter. ItemTouchHelper asks getMovementFlags whether a row can be picked up,
 * onMove whether it may drop onto a target, then calls onMoved after each accepted move,
 * onSelectedChanged when the drag begins and clearView when the row is released. Extra rows
 * (header, footer, load-more types) get no movement flags and are refused as targets. Swipe
 * directions are 0 in both branches of getMovementFlags, so onSwiped has nothing to do.
 */
package com.calrero.widget.recyclerview.adapter.callback;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.widget.recyclerview.adapter.BaseItemDraggableAdapter;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

/**
 * ItemTouchHelper callback that lets the item rows of a {@link BaseItemDraggableAdapter} be dragged
 * (up and down in a list, in all directions in a grid); header, footer and load-more rows stay.
 * Drags start from the adapter's toggle view, not from a long press on the row.
 */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    /**
     * Receives onItemDragStart, onItemDragMoving and onItemDragEnd; set once in the constructor.
     */
    private final BaseItemDraggableAdapter mAdapter;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // False means ItemTouchHelper starts no drag on a long press, so a drag begins only when
        // ItemTouchHelper.startDrag is called for the row.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * True for the header, footer and load-more view types, which must neither move nor be moved
     * onto.
     */
    private static boolean isExtraRow(RecyclerView.ViewHolder viewHolder) {
        int type = viewHolder.getItemViewType();
        return type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW || type == BaseQuickAdapter.LOADING_VIEW;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero drag and swipe directions mean ItemTouchHelper will not pick the row up.
        if (isExtraRow(viewHolder)) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Grid cells sit side by side, so they may also move sideways; a plain list allows only UP
        // and DOWN.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A drop needs the same view type and a non-extra target; e.g. dragging an item over the
        // footer returns false, so it stays above it.
        return source.getItemViewType() == target.getItemViewType() && !isExtraRow(target);
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, source, fromPos, target, toPos, x, y);
        // The adapter gets both holders and works out the positions from them.
        mAdapter.onItemDragMoving(source, target);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The null check matters because ItemTouchHelper passes a null holder when the state
        // returns to idle.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null && !isExtraRow(viewHolder)) {
            mAdapter.onItemDragStart(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs once the row is released, so this is where the adapter hears that the
        // drag ended.
        super.clearView(recyclerView, viewHolder);
        if (!isExtraRow(viewHolder)) {
            mAdapter.onItemDragEnd(viewHolder);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // swiping is off
    }
}
