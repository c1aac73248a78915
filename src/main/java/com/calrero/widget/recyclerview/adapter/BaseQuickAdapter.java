/*
 * Backs a RecyclerView with a mutable list mData and adds at most one header row, one footer row
 * and one load-more row around the items. getItemCount and getItemViewType derive the layout from
 * the header count, mData.size(), the footer count and the load-more count, so each change to
 * these needs the matching notify call. Binding a row near the end runs autoLoadMore, which marks
 * loading and calls the listener; the caller answers with loadMoreComplete, loadMoreEnd or
 * loadMoreFail. View holders are created by reflection as the subclass's K type, and bound item
 * rows can register analytics exposure.
 */
package com.calrero.widget.recyclerview.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrero.widget.recyclerview.adapter.entity.IExpandable;
import com.calrero.widget.recyclerview.adapter.loadmore.LoadMoreView;
import com.calrero.widget.recyclerview.adapter.loadmore.SimpleLoadMoreView;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: subclasses bind one item in {@link #convert}. Rows are,
 * in order, one header row (a vertical LinearLayout holding the header views), the items, one
 * footer row and the load-more row. Positions given to listeners and data methods are indexes in
 * the data; positions passed to notify* are adapter positions (header included).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    // view types of the extra rows; item types must not take these values
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;

    /**
     * Taken from the parent each time a holder is created; null before the first one.
     */
    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;

    /**
     * One status object shared by every bind; the status set on it is what the row shows on its
     * next convert.
     */
    private LoadMoreView mLoadMoreView = new SimpleLoadMoreView();
    private RequestLoadMoreListener mRequestLoadMoreListener;
    /**
     * False after loadMoreEnd until loadMoreComplete, setNewData or setOnLoadMoreListener; while
     * false, autoLoadMore never requests.
     */
    private boolean mNextLoadEnable = false;
    /**
     * The switch from setEnableLoadMore; when off, the load-more row is not counted.
     */
    private boolean mLoadMoreEnable = false;
    /**
     * True from the request until loadMoreComplete, loadMoreEnd or loadMoreFail, so a rebind of
     * the row does not request twice.
     */
    private boolean mLoading = false;
    /**
     * How many rows from the end a bind starts loading; 1 means only when the last row is bound.
     */
    private int mPreLoadNumber = 1;
    private RecyclerView mRecyclerView;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        // A null list becomes an empty ArrayList, so mData is never null; a given list is stored
        // as it is, so later changes go into that list.
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        // Layout id 0 suits subclasses that override onCreateDefViewHolder, as
        // BaseMultiItemQuickAdapter does.
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Binds one item to its row.
     */
    protected abstract void convert(K helper, T item);

    // ---- exposure (analytics): a subclass that answers canExposure() true reports each bound row

    public boolean canExposure() {
        return false;
    }

    /**
     * The data reported with the row's exposure event.
     */
    public Object getExposureItem(T item) {
        return null;
    }

    /**
     * How long a row must stay shown before it counts; 0 takes the analytics default.
     */
    public long getExposureDelayTime() {
        return 0;
    }

    // ---- data

    public List<T> getData() {
        return mData;
    }

    /**
     * The item at a data index, or null when the index is out of range.
     */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Replaces the list (the given list itself is kept) and re-opens load-more.
     */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // Load-more state is reset only when a load-more listener is set.
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreEnable = true;
            mLoading = false;
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the items into the current list.
     */
    public void replaceData(Collection<? extends T> data) {
        // When mData itself is passed, clear is skipped; otherwise it would empty the source
        // before addAll.
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        // Data index plus the header row gives the adapter position: inserting at index 0 with a
        // header notifies position 1.
        notifyItemInserted(position + getHeaderLayoutCount());
        compatibilityDataSizeChanged(1);
    }

    public void addData(int position, Collection<? extends T> newData) {
        mData.addAll(position, newData);
        notifyItemRangeInserted(position + getHeaderLayoutCount(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        // New items start at the old size: with 5 items, a header and 3 added, rows from position
        // 6 are notified.
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    public void remove(int position) {
        mData.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        // Size 0 matches only when the removal left the list empty, which also drops the load-more
        // row.
        compatibilityDataSizeChanged(0);
        // Rebinds the mData.size() - position rows that moved up, starting at the removed row's
        // adapter position.
        notifyItemRangeChanged(internalPosition, mData.size() - position);
    }

    /**
     * When the list just went from empty to size items, rebinds everything, since the load-more
     * row appears only with data.
     */
    private void compatibilityDataSizeChanged(int size) {
        if (mData.size() == size) {
            notifyDataSetChanged();
        }
    }

    // ---- expandable items (IExpandable): positions are adapter positions

    /**
     * Inserts the sub items after the item; returns how many were inserted.
     */
    public int expand(int position) {
        // An index outside the data gives a null item; a non-expandable or already expanded item
        // returns 0 without any notify.
        int index = position - getHeaderLayoutCount();
        IExpandable expandable = getExpandableItem(index);
        if (expandable == null || expandable.isExpanded()) {
            return 0;
        }
        // The flag is set even when there are no sub items, and the parent row is still refreshed.
        expandable.setExpanded(true);
        List subItems = expandable.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        if (count > 0) {
            // Sub items go straight after the parent; the parent row is then rebound so its
            // convert sees the new state.
            mData.addAll(index + 1, subItems);
        }
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, count);
        return count;
    }

    /**
     * Removes the sub items shown after the item; returns how many were removed.
     */
    public int collapse(int position) {
        int index = position - getHeaderLayoutCount();
        IExpandable expandable = getExpandableItem(index);
        if (expandable == null || !expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(false);
        List subItems = expandable.getSubItems();
        int count = 0;
        // Removes following items only while they are in the sub item list: with sub items [a,b]
        // and data [P,a,b,Q], collapsing P removes a and b, stops at Q and returns 2.
        while (subItems != null && index + 1 < mData.size() && subItems.contains(mData.get(index + 1))) {
            mData.remove(index + 1);
            count++;
        }
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    private IExpandable getExpandableItem(int index) {
        T item = getItem(index);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    // ---- header and footer

    public void addHeaderView(View header) {
        // The header layout is created on the first header, with that view's context, and kept
        // afterwards.
        if (mHeaderLayout == null) {
            mHeaderLayout = createExtraLayout(header.getContext());
        }
        mHeaderLayout.addView(header);
        // Only the first view creates the header row; later views go inside the existing row, so
        // no insert is notified.
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
    }

    /**
     * Replaces the first header view, or adds one when there is none.
     */
    public void setHeaderView(View header) {
        if (getHeaderLayoutCount() == 0) {
            addHeaderView(header);
        } else {
            // Swaps the view inside the existing row; the row count does not change, so nothing is
            // notified.
            mHeaderLayout.removeViewAt(0);
            mHeaderLayout.addView(header, 0);
        }
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = createExtraLayout(footer.getContext());
        }
        mFooterLayout.addView(footer);
        if (mFooterLayout.getChildCount() == 1) {
            // The footer row sits right after the items, at header count plus data size.
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
    }

    /**
     * Replaces the first footer view, or adds one when there is none.
     */
    public void setFooterView(View footer) {
        if (getFooterLayoutCount() == 0) {
            addFooterView(footer);
        } else {
            mFooterLayout.removeViewAt(0);
            mFooterLayout.addView(footer, 0);
        }
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        // Emptying the layout makes getHeaderLayoutCount 0; the layout object stays, and a later
        // addHeaderView inserts the row again at position 0.
        mHeaderLayout.removeAllViews();
        notifyItemRemoved(0);
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyItemRemoved(getHeaderLayoutCount() + mData.size());
    }

    /**
     * The layout holding the header views; null before the first addHeaderView.
     */
    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public LinearLayout getFooterLayout() {
        return mFooterLayout;
    }

    /**
     * 1 when there is a header row, else 0.
     */
    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * RecyclerView.LayoutParams let the layout serve directly as an item view, full width and as
     * tall as its children.
     */
    private static LinearLayout createExtraLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    // ---- load more

    /**
     * Turns on load-more: when the load-more row is bound, listener.onLoadMoreRequested() is
     * posted on the RecyclerView.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        this.mRecyclerView = recyclerView;
        // Opens load-more; the row appears only once the data is non-empty.
        mNextLoadEnable = true;
        mLoadMoreEnable = true;
        mLoading = false;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLoadMoreView(LoadMoreView loadingView) {
        this.mLoadMoreView = loadingView;
    }

    /**
     * Loading starts when the load-more row comes within this many rows of the end.
     */
    public void setPreLoadNumber(int preLoadNumber) {
        // Values of 1 or less leave the current setting unchanged.
        if (preLoadNumber > 1) {
            mPreLoadNumber = preLoadNumber;
        }
    }

    public void setEnableLoadMore(boolean enable) {
        // Counting the row before and after the switch notifies only an actual appearance or
        // removal; the position is the same both times.
        int oldLoadMoreCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newLoadMoreCount = getLoadMoreViewCount();
        if (oldLoadMoreCount == 1 && newLoadMoreCount == 0) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else if (oldLoadMoreCount == 0 && newLoadMoreCount == 1) {
            // Reset to default so the new row can request a load on its next bind.
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    /**
     * This page has loaded; the next one loads when the row is bound again.
     */
    public void loadMoreComplete() {
        // Nothing to update when the row is not shown: no listener, disabled, ended and gone, or
        // empty data.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        // Reopens loading; the next bind near the end calls the listener again.
        mNextLoadEnable = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * No more pages: shows the end view, or removes the row when gone is true.
     */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = false;
        // With gone true and mNextLoadEnable false, getLoadMoreViewCount becomes 0, so the row is
        // reported removed at its last position.
        mLoadMoreView.setLoadMoreEndGone(gone);
        if (gone) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    /**
     * Shows the fail view; a click on it loads again.
     */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        // mNextLoadEnable stays true; the click listener from onCreateViewHolder resets the status
        // to default, and the rebind can then request again.
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable) {
            return 0;
        }
        if (!mNextLoadEnable && mLoadMoreView.isLoadEndMoreGone()) {
            return 0;
        }
        // No row while the data is empty.
        return mData.isEmpty() ? 0 : 1;
    }

    private int getLoadMoreViewPosition() {
        // Right after header, items and footer: a header, 10 items and a footer put it at 12.
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    private void autoLoadMore(int position) {
        // Only binds within mPreLoadNumber rows of the end go on: with 20 rows and the default 1,
        // only position 19 does.
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - mPreLoadNumber) {
            return;
        }
        // A status other than default, a request in progress or an ended list stops a new request;
        // a failed row waits for a click.
        if (mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT || mLoading || !mNextLoadEnable) {
            return;
        }
        // Status and flag are set before the call so a rebind during the request returns early.
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        mLoading = true;
        if (mRecyclerView != null) {
            // not during the bind: the listener usually changes the data
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            });
        } else {
            // Without a RecyclerView the listener runs at once, inside the bind.
            mRequestLoadMoreListener.onLoadMoreRequested();
        }
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        // Every count but the data size is 0 or 1.
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        int index = position - headerCount;
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        // Past the items, the first extra row is the footer when there is one, else the load-more
        // row: with a footer, index - size 0 is FOOTER_VIEW and 1 is LOADING_VIEW.
        return index - mData.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    /**
     * The view type of the item at a data index; 0 unless a subclass has several.
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                // The one header layout becomes the holder's view; detach first removes it from
                // any former parent, since a view can have only one parent.
                holder = createBaseViewHolder(detach(mHeaderLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detach(mFooterLayout));
                break;
            case LOADING_VIEW:
                holder = createBaseViewHolder(parent, mLoadMoreView.getLayoutId());
                // A click on a failed load-more row resets it to default and rebinds it, which
                // lets autoLoadMore request again.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                            notifyItemChanged(getLoadMoreViewPosition());
                        }
                    }
                });
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                // Only item rows get click listeners, and only for listeners already set when the
                // holder is created.
                bindViewClickListener(holder);
                break;
        }
        holder.adapter = this;
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // Inflated with attachToRoot false: the parent supplies the layout params and the
        // RecyclerView adds the view itself.
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /**
     * Makes the holder class named as K by the subclass (found through its generic superclass), or a
     * plain BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = getHolderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                // The constructor of a non-static inner class takes the enclosing instance as its
                // first parameter, so it is looked up with (outer, View).
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                    Class<?> outer = holderClass.getEnclosingClass();
                    Constructor<?> constructor = holderClass.getDeclaredConstructor(outer, View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(getOuterInstance(outer, view), view);
                }
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (Exception e) {
                // Reflection failures, such as no View constructor, become an
                // IllegalStateException that names the holder class.
                throw new IllegalStateException("cannot create " + holderClass.getName(), e);
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private Object getOuterInstance(Class<?> outer, View view) {
        // The enclosing instance is this adapter when the holder is declared inside it; otherwise
        // the view's context is unwrapped through ContextWrapper until it is an outer, such as an
        // Activity that declares the holder. If none matches, the innermost context is passed and
        // the constructor call fails into the exception above.
        if (outer.isInstance(this)) {
            return this;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !outer.isInstance(context)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private Class<?> getHolderClass() {
        // Walks from the concrete class up to BaseQuickAdapter and returns the first type argument
        // that is a BaseViewHolder subclass: class A extends BaseQuickAdapter<Item, MyHolder>
        // gives MyHolder.
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof TypeVariable) {
                        // a holder left generic: its bound
                        arg = ((TypeVariable<?>) arg).getBounds()[0];
                    }
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        // Null when no class names K, which falls back to a plain BaseViewHolder.
        return null;
    }

    private void bindViewClickListener(final K holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows moves; minus the header
                    // row it is the data index.
                    int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    if (position >= 0 && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    // A negative index or a cleared listener returns false, so the long press is
                    // not consumed.
                    return position >= 0 && mOnItemLongClickListener != null
                            && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Runs for each bound row, not only the load-more row, so a preload distance above 1 lets
        // an item row start the request.
        autoLoadMore(position);
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
                break;
            case LOADING_VIEW:
                mLoadMoreView.convert(holder);
                break;
            default:
                // Adapter position minus the header row is the data index.
                T item = getItem(position - getHeaderLayoutCount());
                convert(holder, item);
                // Only when a subclass answers canExposure true is the row's view handed to the
                // analytics helper with the item's exposure data and delay.
                if (canExposure()) {
                    AutoTlogHelper.enableExposure(holder.itemView, getExposureItem(item), getExposureDelayTime());
                }
                break;
        }
    }

    private boolean isExtraViewType(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW;
    }

    /**
     * In a grid the header, footer and load-more rows take the full width.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The previous lookup is kept for item rows, so spans set before the adapter is
            // attached still apply.
            final GridLayoutManager.SpanSizeLookup itemLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isExtraViewType(getItemViewType(position))) {
                        // Header, footer and load-more rows take every span of the grid.
                        return gridManager.getSpanCount();
                    }
                    return itemLookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // In a staggered grid the extra rows are marked full span each time they are attached.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams && isExtraViewType(holder.getItemViewType())) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    // ---- listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public interface OnItemClickListener {
        /**
         * @param position the item's index in the data
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * The result is what onLongClick returns: true consumes the long press.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        /**
         * A click on a child view registered with {@link BaseViewHolder#addOnClickListener(int)}.
         */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Called when a bind comes within range of the end; answer with loadMoreComplete, loadMoreEnd
     * or loadMoreFail.
     */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
