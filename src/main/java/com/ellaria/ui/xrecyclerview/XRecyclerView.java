/*
 * Wraps the caller's adapter so that position 0 is a header view and the last position a footer
 * view, and drives both from touch and scroll events. onTouchEvent grows the header by half of
 * each downward move while the header row is attached and pull refresh is on; on release it either
 * holds the header at the refresh height and calls onRefresh or returns it to rest.
 * onScrollStateChanged calls onLoadMore once scrolling stops with the last real item in view. The
 * isRefreshing and isLoadingData flags block repeats until refreshComplete and loadMoreComplete
 * clear them.
 */
package com.ellaria.ui.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView with a pull-down refresh header and a load-more footer around the adapter's
 * items. The listener is told to refresh when the header is pulled past its height and let go,
 * and to load more when the list is scrolled to its end.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * The wrapper tells the added rows from the caller's rows by these values, so a caller view
     * type equal to either would be taken for a header or footer.
     */
    private static final int TYPE_HEADER = -100001;
    private static final int TYPE_FOOTER = -100002;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Pull refresh and load-more both do nothing while this is null.
     */
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * Set on a release past the refresh height and cleared only by refreshComplete; while set,
     * pulls do not move the header and no load-more starts.
     */
    private boolean isRefreshing;
    /**
     * Set when onLoadMore is called and cleared only by loadMoreComplete, so one load runs at a
     * time.
     */
    private boolean isLoadingData;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    /**
     * Raw screen Y of the last touch event, reset to -1 when a gesture ends.
     */
    private float lastY = -1;

    private final LinearLayout mHeaderView;
    private final ImageView mArrowView;
    private final ProgressBar mHeaderProgress;
    private final int mRefreshHeight;
    private final LinearLayout mFooterView;
    private WrapAdapter mWrapAdapter;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // 56 dp in px: at density 3 it is 168 px, both the pull a release must reach and the pull
        // the header is held at while refreshing.
        mRefreshHeight = (int) (56 * density);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mArrowView = new ImageView(context);
        mHeaderProgress = new ProgressBar(context);
        // Both header children start hidden; setHeaderHeight shows the arrow while pulled, and a
        // refresh swaps it for the progress bar.
        mHeaderProgress.setVisibility(GONE);
        mArrowView.setVisibility(GONE);
        mHeaderView.addView(mArrowView);
        mHeaderView.addView(mHeaderProgress);
        // at rest the header is as high as its top padding (callers pad it to keep the first rows
        // below what stands over the list); a pull adds to that
        mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setMinimumHeight((int) (40 * density));
        mFooterView.addView(new ProgressBar(context));
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden until onScrollStateChanged starts a load; loadMoreComplete hides it again.
        mFooterView.setVisibility(GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            // Turning load-more off also hides a footer that is showing; isLoadingData is left as
            // it is.
            mFooterView.setVisibility(GONE);
        }
    }

    /** Kept for the callers; the header and footer use the platform's progress bar. */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        mArrowView.setImageResource(resId);
    }

    public View getDefaultRefreshHeaderView() {
        return mHeaderView;
    }

    public void refreshComplete() {
        isRefreshing = false;
        mHeaderProgress.setVisibility(GONE);
        mArrowView.setVisibility(VISIBLE);
        // This hides the arrow made visible just above, since the header returns to rest.
        setHeaderHeight(0);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        mFooterView.setVisibility(GONE);
    }

    /** Takes the load-more footer out for good: no progress bar and no space at the list's end. */
    public void cleanFootView() {
        // With its views removed and no minimum height the footer has no size, so it takes no
        // space even when onScrollStateChanged makes it visible.
        mFooterView.removeAllViews();
        mFooterView.setMinimumHeight(0);
        mFooterView.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each new adapter gets a new wrapper, which registers its own observer on it; null clears
        // the list.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Zero or less returns the header to WRAP_CONTENT, its rest height of top padding plus any
        // shown child; a pull of 50 px with 24 px padding sets the height to 74 px.
        lp.height = height <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mHeaderView.getPaddingTop() + height;
        mArrowView.setVisibility(height > 0 ? VISIBLE : GONE);
        mHeaderView.setLayoutParams(lp);
    }

    /** How far the header is pulled down beyond its rest height. */
    private int pulledHeight() {
        int height = mHeaderView.getLayoutParams().height;
        // WRAP_CONTENT is negative, so a header at rest counts as 0; otherwise the padding is
        // taken off again, giving 50 for the 74 px example.
        return height < 0 ? 0 : height - mHeaderView.getPaddingTop();
    }

    private boolean isOnTop() {
        // The header has a parent only while row 0 is attached to the list, which the pull logic
        // takes as the list being at its top.
        return mHeaderView.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A first event after a reset that is not ACTION_DOWN measures from its own position, so
        // its delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && !isRefreshing && isOnTop() && mLoadingListener != null) {
                    // This is the pull before the move: a move 30 px down from a 40 px pull sets
                    // it to 55 px.
                    int height = pulledHeight();
                    // An upward move still shrinks a header that is already pulled; at rest only a
                    // downward move starts a pull.
                    if (deltaY > 0 || height > 0) {
                        // the header follows half the finger's move
                        setHeaderHeight(height + (int) (deltaY / 2));
                        if (height > 0) {
                            // With the header already pulled, the move is consumed here without
                            // super, so the list does not scroll while the header follows the
                            // finger.
                            return false;
                        }
                    }
                }
                break;
            default:
                // Any action other than down or move, such as up or cancel, ends the gesture and
                // settles the header.
                lastY = -1;
                if (pullRefreshEnabled && !isRefreshing && isOnTop() && mLoadingListener != null) {
                    // At density 3, a release at a 170 px pull reaches the 168 px threshold and
                    // refreshes; at 100 px the header goes back to rest.
                    if (pulledHeight() >= mRefreshHeight) {
                        isRefreshing = true;
                        setHeaderHeight(mRefreshHeight);
                        mArrowView.setVisibility(GONE);
                        mHeaderProgress.setVisibility(VISIBLE);
                        // The progress bar is shown before the listener is told, so it is already
                        // up if onRefresh takes long.
                        mLoadingListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Down, release and a first move from rest also reach the normal RecyclerView handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checks only once scrolling has stopped, and not while a load or refresh runs or before
        // an adapter is set.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled
                || isLoadingData || isRefreshing || mWrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible = -1;
        // Other layout managers leave lastVisible at -1, which never passes the check below since
        // the wrapped count is at least 2.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        int count = mWrapAdapter.getItemCount();
        // the last real item is in view and the list is longer than the screen
        if (lastVisible >= count - 2 && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            isLoadingData = true;
            mFooterView.setVisibility(VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    /** The caller's adapter with the header in front and the footer behind. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // The wrapper's own notifications are what reach the RecyclerView, so each
                    // change in the caller's adapter is forwarded.
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // the callers name a changed row by its click position, which counts the header
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // Inserts and removals are shifted by one for the header: an insert at the
                    // caller's position 0 is reported at wrapper position 1.
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is reported as a full change rather than mapped.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Two more than the caller's count, so even an empty caller's adapter yields the
            // header and footer rows.
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // Both added rows reuse the single header or footer view made in the constructor.
                return new SimpleViewHolder(mHeaderView);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFooterView);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // SimpleViewHolder is private, so only header and footer holders are its instances,
            // and they need no binding.
            if (holder instanceof SimpleViewHolder) {
                return;
            }
            adapter.onBindViewHolder(holder, position - 1);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // the caller's adapter sets its span sizes first, by its own positions; the header and
            // footer then wrap them
            adapter.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Header and footer span the whole row; a real item at wrapper position 3
                        // asks the caller's lookup for its position 2.
                        int type = getItemViewType(position);
                        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
                            return gridManager.getSpanCount();
                        }
                        return lookup.getSpanSize(position - 1);
                    }
                });
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
