/*
 * Spaces the items of a grid RecyclerView so that every column gets the same total horizontal
 * inset and each gap between neighbours equals horizontalSpace. Inner rows get half the vertical
 * space above and below, and the first row's top and the last row's bottom get none. With any
 * other layout manager the offsets are left unchanged.
 */
package com.calrero.resume.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PortfolioImgGridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpace;
    private int verticalSpace;

    public PortfolioImgGridSpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager))
            return;
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        int spanCount = gridLayoutManager.getSpanCount();
        int childAdapterPosition = gridLayoutManager.getPosition(view);
        int itemCount = gridLayoutManager.getItemCount();
        // Example with spanCount 3 and horizontalSpace 30: spaceWidth is 20. Column 0 gets left 0
        // and right 20, column 1 gets 10 and 10, and column 2 gets 20 and 0, so each gap is 20 +
        // 10 = 30.
        float spaceSum = (spanCount - 1) * horizontalSpace * 1.0f;
        float spaceWidth = spaceSum / spanCount;
        // The column is the position modulo spanCount, which assumes each item takes exactly one
        // span.
        int column = childAdapterPosition % spanCount;

        outRect.left = (int) (column * (horizontalSpace - spaceWidth));
        outRect.right = (int) (spaceWidth - column * (horizontalSpace - spaceWidth));
        // A single-row grid matches the first-row branch, so its items keep a bottom offset of
        // verticalSpace / 2.
        if (isFirstRow(childAdapterPosition, spanCount, itemCount)) {
            outRect.top = 0;
            // Integer halving drops the remainder. For example, verticalSpace 15 gives 7 on each
            // side and a row gap of 14.
            outRect.bottom = verticalSpace / 2;
        } else if (isLastRow(childAdapterPosition, spanCount, itemCount)) {
            outRect.top = verticalSpace / 2;
            outRect.bottom = 0;
        } else {
            outRect.top = verticalSpace / 2;
            outRect.bottom = verticalSpace / 2;
        }
    }


    private boolean isLastRow(int childAdapterPosition, int spanCount, int itemCount) {
        boolean isLastRow = false;
        // The row count is itemCount / spanCount rounded up. For example, 7 items in 3 columns
        // give 3 rows, and position 6 falls in row 6 / 3 + 1 = 3, the last.
        int mis = itemCount % spanCount;
        int line = itemCount / spanCount;
        if (mis != 0) {
            line++;
        }
        if (line == childAdapterPosition / spanCount + 1) {
            isLastRow = true;
        }
        return isLastRow;
    }

    private boolean isFirstRow(int childAdapterPosition, int spanCount, int itemCount) {
        boolean isFirstRow = (childAdapterPosition / spanCount + 1) == 1;
        return isFirstRow;
    }
}
