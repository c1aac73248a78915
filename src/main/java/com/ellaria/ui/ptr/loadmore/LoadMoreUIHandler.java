package com.ellaria.ui.ptr.loadmore;

/**
 * Receives load-more state changes: loading, finished, or waiting for the user to trigger a load.
 */
public interface LoadMoreUIHandler {

    /**
     * When load more begin to load
     */
    void onLoading(LoadMoreContainer container);

    /**
     * When load more finished
     *
     * @param empty   is list empty
     * @param hasMore has more element to load
     */
    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    /**
     * When trigger in this state, will show tips to prompt user to load
     */
    void onWaitToLoadMore(LoadMoreContainer container);
}
