/*
 * Callbacks a host supplies to serve pull-to-refresh and load-more requests.
 */
package com.calrero.live.widget.square.orderliveview;

public interface ILoadingListener {
    void onRefresh();
    void onLoadMore();
}
