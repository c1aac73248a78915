/*
 * Adds a top offset to exactly one RecyclerView item, the one whose adapter position equals
 * mClipPosition. Both values default to 0 until the setters change them, and every other item
 * keeps the default offsets.
 */
package com.calrero.base.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MainDecoration extends RecyclerView.ItemDecoration {
    private int mClipPosition;
    private int mDpValueTop;

    public void setClipPosition(int position) {
        mClipPosition = position;
    }

    public void setOutRectTop(int top) {
        mDpValueTop = top;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == mClipPosition) {
            outRect.top = mDpValueTop;
        }
    }
}
