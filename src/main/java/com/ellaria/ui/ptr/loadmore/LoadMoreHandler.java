/*
 * Callback invoked with the container when more data should be loaded.
 */
package com.ellaria.ui.ptr.loadmore;

public interface LoadMoreHandler {
    void onLoadMore(final LoadMoreContainer loadMoreContainer);
}
