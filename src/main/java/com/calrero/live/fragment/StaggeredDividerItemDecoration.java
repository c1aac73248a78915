/*
 * Sets spacing around each card in a staggered grid: with two columns, each card gets 16dp on its
 * outer side and 5.5dp on its inner side, giving an 11dp gap between columns, and every row but
 * the first gets the vertical gap on top. The last adapter item is laid out as a full-width footer
 * with 16dp on both sides. Any other layout manager gets no offsets.
 */
package com.calrero.live.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrero.commtool.SizeUtils;
import com.calrero.live.utils.LiveLog;

public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * In pixels, converted from dp once in the constructor.
     */
    private int verticalSpace;
    private int headerCount;
    private int horizontalSpace;

    public StaggeredDividerItemDecoration(int headerCount, int horizontalSpace, int verticalSpace) {
        this.headerCount = headerCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = SizeUtils.dp2px(verticalSpace);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
            return;
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
        int numColumns = staggeredGridLayoutManager.getSpanCount();
        //获取当前view的位置
        int itemPosition = staggeredGridLayoutManager.getPosition(view) - headerCount;
        // Header views keep zero offsets.
        if (itemPosition < 0) {
            return;
        }
        LiveLog.d("ws", "itemPosition:" + itemPosition);
        // Matches the last adapter item, e.g. itemPosition 20 for a headerCount of 1 and
        // 22 items.
        if (itemPosition + headerCount == parent.getAdapter().getItemCount() - 1) {
            // 底部
            outRect.top = verticalSpace;
            outRect.left = SizeUtils.dp2px(16);
            outRect.right = SizeUtils.dp2px(16);
            return;
        }
        // The side comes from the span, not the position, because a staggered grid puts each card
        // into whichever column is shorter.
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // 左
        if (spanIndex == 0) {
            outRect.left = SizeUtils.dp2px(16);
            outRect.right = SizeUtils.dp2px(5.5F);
            // The first numColumns indexes form the first row and get no top offset.
            if (itemPosition < numColumns) {
                outRect.top = 0;
            } else {
                outRect.top = verticalSpace;
            }
        } else {
            // 右
            outRect.right = SizeUtils.dp2px(16);
            outRect.left = SizeUtils.dp2px(5.5F);
            if (itemPosition < numColumns) {
                outRect.top = 0;
            } else {
                outRect.top = verticalSpace;
            }
        }
    }
}
