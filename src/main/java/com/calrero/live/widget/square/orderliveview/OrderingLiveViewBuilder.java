/*
 * Holds five flags that configure an OrderingLiveView's list. Every flag starts false, so each
 * behaviour stays off until its setter is called with true. There are five setters, and every flag
 * except canScroll has a getter.
 */
package com.calrero.live.widget.square.orderliveview;

/**
 * How an OrderingLiveView's list behaves: pull-to-refresh, load-more, the "more" entry, the
 * load-more footer and scrolling.
 */
public class OrderingLiveViewBuilder {
    private boolean canRefresh;
    private boolean canLoadMore;
    private boolean showMore;
    private boolean xRecyclerViewFooterNeedShow;
    /**
     * Set only by setCanScroll; the class offers no getter for it.
     */
    private boolean canScroll;

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public boolean isXRecyclerViewFooterNeedShow() {
        return xRecyclerViewFooterNeedShow;
    }

    public void setXRecyclerViewFooterNeedShow(boolean xRecyclerViewFooterNeedShow) {
        this.xRecyclerViewFooterNeedShow = xRecyclerViewFooterNeedShow;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
