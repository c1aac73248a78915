package com.calrero.live.layoutmanager;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流布局: the live cards in columns of their own heights.
 */
public class WaterFallStaggeredMananger extends StaggeredGridLayoutManager {

    public WaterFallStaggeredMananger(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
