/*
 * Adds spacing to RecyclerView items along the vertical or horizontal axis: a first gap before the
 * first content item, a regular gap before each later one, and an extra trailing gap after the
 * last content item. Header and footer counts, set through the setters, shift positions so that
 * headers get no offset and the last-item check skips footers.
 */
package com.calrero.base.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;

import java.io.Serializable;

/**
 * 简单的列表分割线 <br>
 * 横向、纵向的设置
 */
public class SimpleItemViewDecoration extends RecyclerView.ItemDecoration implements Serializable {
    //第一个距离
    private int firstGapInDp;
    //正常条目的间隔
    private int itemGapInDp;
    // 最后一个距离
    private int lastGapInDp;
    //是否是上下方向的间隔，否则就是左右
    private boolean isVertical;
    private int headCount;
    private int footerCount;

    public SimpleItemViewDecoration(int firstGapInDp, int itemGapInDp, int lastGapInDp) {
        this(firstGapInDp, itemGapInDp, lastGapInDp, true);
    }

    public SimpleItemViewDecoration(int firstGapInDp, int itemGapInDp, int lastGapInDp, boolean isVertical) {
        // The three gaps are stored in pixels despite the InDp field names, and dp2px runs only
        // once, here.
        this.firstGapInDp = SizeUtils.dp2px(firstGapInDp);
        this.itemGapInDp = SizeUtils.dp2px(itemGapInDp);
        this.lastGapInDp = SizeUtils.dp2px(lastGapInDp);
        this.isVertical = isVertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            // 统一判断adapter
            return;
        }
        // count is the number of items after the headers. Example: 10 items with headCount 1 and
        // footerCount 1 give count 9, so the last content item is shifted pos 7, which is adapter
        // position 8.
        int count = adapter.getItemCount() - headCount;
        int pos = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition returns -1 for a view with no position; -1 + 1 is 0, which never
        // exceeds headCount, so such views also get no offset.
        if (pos + 1 <= headCount) {
            // header
            return;
        }
        pos = pos - headCount;
        if (isVertical) {
            // 竖着排列
            if (pos == 0) {
                // 第一个
                outRect.top = firstGapInDp;
            } else if (pos == count - 1 - footerCount) {
                // 最后一个
                outRect.top = itemGapInDp;
                outRect.bottom = lastGapInDp;
            } else {
                // 普通形态
                outRect.top = itemGapInDp;
            }
        } else {
            // 横排列
            if (pos == 0) {
                // 最左边
                outRect.left = firstGapInDp;
            } else if (pos == count - 1 - footerCount) {
                // 最后一个
                outRect.left = itemGapInDp;
                outRect.right = lastGapInDp;
            } else {
                // 普通形态
                outRect.left = itemGapInDp;
            }
        }
    }

    /**
     * Both counts default to 0 and are read on each getItemOffsets call.
     */
    public void setHeadCount(int headCount) {
        this.headCount = headCount;
    }

    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
    }
}
