/*
 * Supplies the bundled load-more layout and the ids of its loading, fail and end views, which
 * LoadMoreView.convert shows or hides according to the status.
 */
package com.calrero.widget.recyclerview.adapter.loadmore;

import com.calrero.widget.R;

/**
 * Load-more row used until an adapter is given another one.
 */
public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
