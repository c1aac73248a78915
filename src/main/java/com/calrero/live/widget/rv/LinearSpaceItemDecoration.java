/*
 * Adds vertical spacing around the rows of a RecyclerView laid out by a LinearLayoutManager,
 * skipping a fixed number of leading header and trailing footer positions. getItemOffsets asks the
 * layout manager for the view's position and the item count. The three private checks then decide
 * whether that position is a content row, and whether it is the first or last one. The first row
 * gets topSpace above it and the last gets bottomSpace below it. Each gap between rows is split in
 * half, so the two halves together make itemSpace.
 */
package com.calrero.live.widget.rv;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellaria.ui.xrecyclerview.XRecyclerView;

public class LinearSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int topSpace;
    private int bottomSpace;
    private int itemSpace;

    private int headerCount;
    private int footerCount;

    public LinearSpaceItemDecoration(int topSpace, int bottomSpace, int itemSpace, int headerCount, int footerCount) {
        this.itemSpace = itemSpace;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
    }

    public LinearSpaceItemDecoration(int topSpace, int bottomSpace, int itemSpace, @NonNull RecyclerView recyclerView) {
        // Counts one header and one footer when the list is an XRecyclerView, otherwise none.
        this(topSpace, bottomSpace, itemSpace, recyclerView instanceof XRecyclerView ? 1 : 0,
                recyclerView instanceof XRecyclerView ? 1 : 0);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Other layout managers get only the offsets super sets.
        if (!(manager instanceof LinearLayoutManager)) return;
        LinearLayoutManager tempManager = ((LinearLayoutManager) manager);
        int position = tempManager.getPosition(view);
        int itemCount = tempManager.getItemCount();
        if (isItemPosition(position, itemCount)) {
            // First is tested before last, so a single content row gets topSpace above and
            // itemSpace / 2 below, never bottomSpace.
            if (isFirstItem(position)) {
                outRect.top = this.topSpace;
                // Integer division: an odd itemSpace such as 5 gives 2 + 2, so rows end up 4
                // apart.
                outRect.bottom = this.itemSpace / 2;
            } else if (isLastItem(position,itemCount)) {
                outRect.top = this.itemSpace / 2;
                outRect.bottom = this.bottomSpace;
            } else {
                outRect.top = this.itemSpace / 2;
                outRect.bottom = this.itemSpace / 2;
            }
        }
    }

    private boolean isItemPosition(int currentPosition, int itemCount) {
        // Example: headerCount 1, footerCount 1, itemCount 5 gives content rows at positions 1 to
        // 3; positions 0 and 4 get no offset.
        return currentPosition - headerCount >= 0 && currentPosition <= itemCount - footerCount - 1;
    }

    private boolean isFirstItem(int position) {
        return position - headerCount == 0;
    }

    private boolean isLastItem(int position, int itemCount) {
        return position == itemCount - footerCount - 1;
    }
}
