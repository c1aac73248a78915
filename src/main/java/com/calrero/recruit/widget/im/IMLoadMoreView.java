/*
 * Plugs this module's layout and view ids into LoadMoreView: one layout whose three child views
 * cover the loading, failed and finished states, each returned by its own getter.
 */
package com.calrero.recruit.widget.im;

import com.calrero.recruit.R;
import com.calrero.widget.recyclerview.adapter.loadmore.LoadMoreView;

/**
 * 消息列表底部的加载更多
 */
public class IMLoadMoreView extends LoadMoreView {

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
