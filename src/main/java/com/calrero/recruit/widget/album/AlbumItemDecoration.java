/*
 * Adds 0.5dp gaps between grid cells: every item gets a left and bottom offset, except items whose
 * position % 3 is 0 (positions 0, 3, 6 …), which get no left offset.
 */
package com.calrero.recruit.widget.album;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;

public class AlbumItemDecoration extends RecyclerView.ItemDecoration {

    private final int space = SizeUtils.dp2px(0.5f);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;
        outRect.bottom = space;
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.left = 0;
        }
    }
}
