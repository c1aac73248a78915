/*
 * Wraps a ListView and an overlaid note view in one FrameLayout that the pull-to-refresh frame
 * holds as its content. A pull is allowed only while the list is at its top, and it reaches the
 * listener's onRefresh. Reaching the list's end calls onMore, and each onMore must be answered
 * with checkHaseNextPage, which clears the loading flag and records whether another page exists.
 * The adapter's data observer hides the note once rows arrive, and the note's retry button calls
 * autoRefresh.
 */
package com.ellaria.ui.ptr.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ellaria.uicomponent.R;
import com.ellaria.ui.ptr.PtrClassicFrameLayout;
import com.ellaria.ui.ptr.PtrDefaultHandler;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.PtrHandler;
import com.ellaria.ui.ptr.loadmore.LoadMoreContainer;
import com.ellaria.ui.ptr.loadmore.LoadMoreDefaultFooterView;

/**
 * A ListView that is pulled down to refresh and loads the next page when scrolled to its end
 * (while the last checkHaseNextPage said there is one). An empty or error note can cover the list;
 * it goes away once the adapter has rows, and its button starts a refresh.
 */
public class PullToRefreshListView extends PtrClassicFrameLayout implements LoadMoreContainer {

    private final ListView mListView;
    private final ErrorView mNoteView;
    private final LoadMoreDefaultFooterView mFooterView;
    /**
     * Set only through setOnPullRefrshLister; loadMore does nothing while it is null.
     */
    private OnPullRefrshLister mLister;
    private ListAdapter mAdapter;
    /**
     * Starts true, so the first scroll to the end loads a page before any checkHaseNextPage call.
     */
    private boolean mHasMore = true;
    /**
     * Set by loadMore and cleared only by checkHaseNextPage; until that call, later scrolls to the
     * end load nothing.
     */
    private boolean mLoadingMore;

    /**
     * Only hides the note: an adapter that becomes empty again does not bring it back, which is
     * left to showEmptyView or showErrorView.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mAdapter != null && mAdapter.getCount() > 0) {
                mNoteView.setVisibility(GONE);
            }
        }
    };

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list and the note share one wrapper, and the note, added later, draws over the list.
        FrameLayout content = new FrameLayout(context);
        mListView = new ListView(context);
        content.addView(mListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mNoteView = new ErrorView(context);
        mNoteView.setVisibility(GONE);
        mNoteView.setOnReloadListener(new ErrorView.OnReloadListener() {
            @Override
            public void onRetry() {
                autoRefresh();
            }
        });
        content.addView(mNoteView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(content, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // mContent is the inherited content field; pointing it at the wrapper makes the wrapper,
        // not the bare list, what the frame treats as its content.
        mContent = content;

        mFooterView = new LoadMoreDefaultFooterView(context);
        // INVISIBLE rather than GONE keeps the footer's space at the list end.
        mFooterView.setVisibility(INVISIBLE);
        // Added with no data and not selectable, so it counts in the list's item total but cannot
        // be picked as a row.
        mListView.addFooterView(mFooterView, null, false);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // the footer is one of the list's items: an empty list has no next page to load yet
                if (mAdapter != null && mAdapter.getCount() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // With 20 rows plus the footer, totalItemCount is 21; showing items 14 to 20
                    // gives 14 + 7 = 21, so loadMore runs on every such scroll callback and its
                    // guards keep it to one load at a time.
                    loadMore();
                }
            }
        });
    }

    public ListView getRefreshableView() {
        return mListView;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the previous adapter stops its changes from hiding the note after the
        // swap; a null adapter just drops the observer and clears the list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataObserver);
        }
        mListView.setAdapter(adapter);
    }

    public void setOnPullRefrshLister(final OnPullRefrshLister lister) {
        mLister = lister;
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list itself rather than the wrapper, so the header can be pulled only
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mLister != null) {
                    mLister.onRefresh(frame);
                }
            }
        });
    }

    private void loadMore() {
        // Skips while no page remains, while a page or a refresh is loading, or with no listener.
        if (!mHasMore || mLoadingMore || isRefreshing() || mLister == null) {
            return;
        }
        mLoadingMore = true;
        mFooterView.onLoading(this);
        mLister.onMore(this);
    }

    /** Ends a page load; hasMore tells whether scrolling to the end loads another. */
    public void checkHaseNextPage(boolean hasMore) {
        mHasMore = hasMore;
        mLoadingMore = false;
        // The second argument is true when there are no rows, with no adapter or an empty one.
        mFooterView.onLoadFinish(this, mAdapter == null || mAdapter.getCount() == 0, hasMore);
    }

    /** Takes the built-in load-more footer off the list. */
    public void removeFootView() {
        mListView.removeFooterView(mFooterView);
    }

    public void showEmptyView(String message, int imageRes) {
        mNoteView.setErrorMessage(message);
        mNoteView.setImageResource(imageRes);
        // The empty note hides its bottom button, so it offers no retry.
        mNoteView.showBottomBT(GONE);
        mNoteView.setVisibility(VISIBLE);
    }

    public void showErrorView() {
        // Uses the shared loading-error text and image, and shows the button that calls
        // autoRefresh.
        mNoteView.setErrorMessage(getContext().getString(R.string.common_loading_error));
        mNoteView.setImageResource(R.drawable.ic_load_error);
        mNoteView.showBottomBT(VISIBLE);
        mNoteView.setVisibility(VISIBLE);
    }

    /** Told when the list is pulled to refresh and when it wants its next page. */
    public interface OnPullRefrshLister {

        void onRefresh(PtrFrameLayout view);

        void onMore(LoadMoreContainer view);
    }
}
