/*
 * Gives each grid cell a 0.5 dp gap on its left and bottom, except that cells at positions 0, 3, 6
 * and so on get no left gap, matching a three-column grid. For example, position 4 gets the left
 * gap and position 3 does not.
 */
package com.calrero.base.widget.album;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;

public class AlbumItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    public AlbumItemDecoration() {
        space = SizeUtils.dp2px(0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;
        outRect.bottom = space;
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.left = 0;
        }
    }
}
