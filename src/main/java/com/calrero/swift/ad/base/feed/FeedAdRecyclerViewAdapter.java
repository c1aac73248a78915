/*
 * Wraps another RecyclerView adapter and splices ad rows into its list at the positions given by
 * each ad's index. A FeedAdTask pass runs inline whenever ads are set or removed or the wrapped
 * data changes. It sorts the ads, fills array (wrapped position to ad) and indexArray (wrapped
 * position to ads counted so far), and sets dataMaxCount. getItemViewType, getRealPosition and the
 * create and bind methods read these maps to send each position either to the subclass's ad hooks
 * or to the wrapped adapter at its real position. FeedAdObserver listens on the wrapped adapter
 * and either shifts its change notices past the ads or reruns the pass.
 */
package com.calrero.swift.ad.base.feed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.swift.ad.R;
import com.calrero.swift.ad.base.bean.FeedAdInfo;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class FeedAdRecyclerViewAdapter<T extends FeedAdInfo> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ceiling for ad view types: getAdType must return this value or lower, and any type at or
     * below it is treated as an ad row by isAdItem, onCreateViewHolder and onBindViewHolder.
     */
    protected final int TYPE_AD_BASE = -10000;

    /**
     * Ads given to setAds, sorted by index in place during each placement pass.
     */
    private List<T> ads = new ArrayList<>();
    /**
     * Wrapped position to the ad shown there; only the placement pass fills it.
     */
    private SparseArray<T> array = new SparseArray<>();
    /**
     * For wrapped positions adMinPos + 1 through adUseMaxPos, how many ads sit at or before that
     * position; a missing key reads as 0.
     */
    private SparseIntArray indexArray = new SparseIntArray();
    private Context context;
    private RecyclerView.Adapter adapter;
    private FeedAdObserver observer;
    private FeedAdManager<T> manager;


    /**
     * Shift applied to each ad's index (the pass uses indexOffset - 1), also subtracted in
     * getNotAdRealPosition; 1 for a BaseQuickAdapter, otherwise 0 unless setOffset changes it.
     */
    private int indexOffset;
    /**
     * Row count reported by getItemCount while ads exist: the wrapped count plus the placed ads,
     * kept in step by the observer's insert and remove paths.
     */
    private int dataMaxCount;

    /**
     * Wrapped position of the first ad, of the last placed ad, and of the last ad's index before
     * the per-ad shift. All are -1 until a pass runs, which leaves the position maps returning
     * positions unchanged.
     */
    private int adMinPos = -1;
    private int adUseMaxPos = -1;
    private int adMaxPos = -1;
    /**
     * Makes sure the inner observer is attached to the wrapped adapter once, however many
     * observers register here.
     */
    private boolean observerRegisted = false;
    private FeedAdComparator comparator = new FeedAdComparator();

    /**
     * 设置广告位偏距,如果有别的占位,如下拉刷新高度,AppBarLayout等都需要调整该值
     *
     * @param offset 0:如果recyclerView里面没有基于header的定位考虑,其他考虑进去即可
     */
    public void setOffset(int offset) {
        // A BaseQuickAdapter always gets offset 1 and the argument is ignored; the value takes
        // effect on the next placement pass.
        if (adapter instanceof BaseQuickAdapter) {
            indexOffset = 1;
        } else {
            indexOffset = offset;
        }
    }

    /**
     * 管理类赋值
     *
     * @param manager
     */
    public void setManager(FeedAdManager<T> manager) {
        this.manager = manager;
    }

    /**
     * 广告数据赋值
     *
     * @param list
     */
    public void setAds(List<T> list) {
        // The given list is copied into ads, so later changes to the caller's list are not seen;
        // the list must not be null.
        ads.clear();
        ads.addAll(list);
        // Placement is cleared and rebuilt at once on the calling thread, and the list is notified
        // again when that pass finishes.
        new FeedAdTask().executeOnExecutor(ON_CALLING_THREAD);
    }

    /**
     * 移除一个广告
     *
     * @param adInfo
     */
    public void removeAd(T adInfo) {
        // The ad is matched with equals, and then placement is rebuilt.
        ads.remove(adInfo);
        new FeedAdTask().executeOnExecutor(ON_CALLING_THREAD);
    }

    /**
     * 所有重写的方法,一定要判断是否为广告条形式
     *
     * @param pos 0:即adapter中当前的处理下标
     * @return true:广告条目 false: 真实数据条目
     */
    public boolean isAdItem(int pos) {
        // Relies on getAdType returning TYPE_AD_BASE or lower for every ad row.
        return getItemViewType(pos) <= TYPE_AD_BASE;
    }

    /**
     * 参考recyclerView中的配套方法重写
     *
     * @param hasStableIds
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // The argument is ignored; stable ids follow the wrapped adapter's setting.
        super.setHasStableIds(adapter.hasStableIds());
    }

    /**
     * 参考recyclerView中的配套方法重写
     *
     * @param position
     */
    @Override
    public long getItemId(int position) {
        if (TYPE_AD_BASE <= getItemViewType(position)) {
            return super.getItemId(position);
        }
        return adapter.getItemId(getRealPosition(position));
    }

    /**
     * 参考recyclerView中的配套方法重写
     *
     * @param holder
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Ad holders (AdItemHolder) are handled by the base adapter. All other holders came from
        // the wrapped adapter's onCreateViewHolder and go back to it, as in the three methods
        // below.
        if (holder instanceof FeedAdRecyclerViewAdapter.AdItemHolder) {
            super.onViewRecycled(holder);
        } else {
            adapter.onViewRecycled(holder);
        }
    }

    /**
     * 参考recyclerView中的配套方法重写
     *
     * @param holder
     */
    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FeedAdRecyclerViewAdapter.AdItemHolder) {
            return super.onFailedToRecycleView(holder);
        } else {
            return adapter.onFailedToRecycleView(holder);
        }
    }

    /**
     * 参考recyclerView中的配套方法重写
     *
     * @param holder
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FeedAdRecyclerViewAdapter.AdItemHolder) {
            super.onViewAttachedToWindow(holder);
        } else {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    /**
     * 参考recyclerView中的配套方法重写
     *
     * @param holder
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FeedAdRecyclerViewAdapter.AdItemHolder) {
            super.onViewDetachedFromWindow(holder);
        } else {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    /**
     * @param context
     * @param adapter 需要封装的Adapter
     */
    public FeedAdRecyclerViewAdapter(Context context, RecyclerView.Adapter adapter) {
        // dataMaxCount starts at the wrapped adapter's size; indexOffset defaults to 0, or 1 for a
        // BaseQuickAdapter.
        this.context = context;
        this.adapter = adapter;
        observer = new FeedAdObserver();
        dataMaxCount = adapter.getItemCount();
        if (adapter instanceof BaseQuickAdapter) {
            indexOffset = 1;
        }
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        // The inner observer is attached to the wrapped adapter only on the first registration
        // here, so that its change notices become notices on this adapter.
        if (!observerRegisted) {
            adapter.registerAdapterDataObserver(this.observer);
            observerRegisted = true;
        }
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        // The first unregister call detaches the inner observer from the wrapped adapter.
        if (observerRegisted) {
            adapter.unregisterAdapterDataObserver(this.observer);
            observerRegisted = false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no ads the wrapped adapter's types pass through at the same position.
        if (ads == null || ads.isEmpty()) {
            return adapter.getItemViewType(position);
        }
        // A position with an ad in array is an ad row; any other position is first mapped to its
        // wrapped position.
        T adInfo = array.get(position);
        if (adInfo == null) {
            return adapter.getItemViewType(getRealPosition(position));
        }
        //对于广告数据封装,TYPE_AD_BASE做为最小定义值,其他子类在此基础上递减即可
        int type = getAdType(adInfo, position);
        return type;
    }

    /**
     * 封装后的下标值(int position) 转换成真实数据下标
     *
     * @param position 封装后,即manager.getData().['position']
     * @return 真实数据下标
     */
    public final int getRealPosition(int position) {
        // Nothing is shifted before adMinPos, every placed ad is subtracted after adUseMaxPos, and
        // in between indexArray gives the ads at or before the position. Example: with ads placed
        // at 2 and 6 (see FeedAdTask), position 3 gives 3 - 1 = 2, position 7 gives 7 - 2 = 5, and
        // position 1 stays 1.
        int adPosition = position;
        if (adPosition >= adMinPos) {
            if (adPosition > adUseMaxPos) {
                return position - array.size();
            }
            return position - indexArray.get(position);
        }
        return position;
    }

    /**
     * 封装后,广告条目的下标值 转换成 真实数据下标
     *
     * @param adPosition 封装后,即manager.getData().['position']
     * @return 真实数据下标,广告条目返回-1(非真实数据条目)
     */
    public final int getNotAdRealPosition(int adPosition) {
        // Ad rows return -1; other rows return the wrapped position minus indexOffset.
        if (array.indexOfKey(adPosition) >= 0) {
            return -1;
        }
        return getRealPosition(adPosition) - indexOffset;

    }

    /**
     * 真实数据下标值(int position)转换成封装后下标
     *
     * @param position 真实数据下标
     * @return 该位置下,广告条目封装后的下标值 即manager.getData().['position']
     */
    public final int getFeedPosition(int position) {
        // Maps a data position back to a list position. With the ads at 2 and 6 from the example,
        // real 2 gives 2 + indexArray[4] = 3, and real 5, at or past adUseMaxPos - 1, gives 5 + 2
        // = 7.
        int pos = position;
        if (pos >= adMinPos - 1) {
            if (position >= adUseMaxPos - 1) {
                return pos + array.size();
            }
            return pos + indexArray.get(pos + 2);
        }
        return pos;
    }

    /**
     * 当前位置的广告递减数
     *
     * @param position
     * @return
     */
    private int getDecrease(int position) {
        // Uses the same tiers as getRealPosition but returns the shift itself: the ads counted up
        // to this wrapped position, and 0 before the first ad.
        int adPosition = position;
        if (adPosition >= adMinPos) {
            if (adPosition > adUseMaxPos) {
                return array.size();
            }
            return indexArray.get(adPosition);
        }
        return 0;
    }

    /**
     * 需对广告类型的viewType进行封装
     *
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad view types get their holder from the subclass; all others come from the wrapped
        // adapter, which then also binds them.
        if (viewType <= TYPE_AD_BASE) {
            return createAdHolder(manager, viewType, context);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Exceptions from either bind path are caught here and not passed on to RecyclerView.
        try {
            int type = getItemViewType(position);
            if (type <= TYPE_AD_BASE) {
                onBindAdHolder(position, (AdItemHolder) holder, type, array.get(position));
            } else {
                // Data rows carry the count of ads before them as a view tag under
                // R.id._feed_ad_tag, and are then bound by the wrapped adapter at their real
                // position.
                holder.itemView.setTag(R.id._feed_ad_tag, getDecrease(position));
                adapter.onBindViewHolder(holder, getRealPosition(position));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // With no ads the wrapped size is read live; otherwise the size cached by the last
        // placement pass or observer update is used.
        if (ads == null || ads.isEmpty()) {
            return adapter.getItemCount();
        }
        return dataMaxCount;
    }


    /**
     * 子类适配时,对东定义的广告条目进行viewType值递减
     *
     * @param adInfo
     * @param postion 数据列表=manager.getData()中的下标
     * @return
     */
    public abstract int getAdType(FeedAdInfo adInfo, int postion);

    /**
     * 子类ViewHolder
     */
    public class AdItemHolder extends RecyclerView.ViewHolder {

        public AdItemHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holders returned here are cast to AdItemHolder when bound, so they must be of that type.
     */
    public abstract RecyclerView.ViewHolder createAdHolder(FeedAdManager adManager, int viewType, Context context);

    /**
     * @param postion 数据列表=manager.getData()中的下标
     * @param holder
     * @param type
     * @param adInfo
     */
    public abstract void onBindAdHolder(int postion, AdItemHolder holder, int type, FeedAdInfo adInfo);

    /**
     * Runs the task inline, so doInBackground runs synchronously inside executeOnExecutor on the
     * caller's thread and the maps are ready when that call returns.
     */
    private static final Executor ON_CALLING_THREAD = Runnable::run;

    /**
     * 瀑布流广告数据偏位数据对象: array,indexArray,当前对象为其赋值,供各处调用
     * adMinPos,adUseMaxPos,adMaxPos 是一些辅助数据
     * The pass runs on the calling thread (the main thread), as the list reads these while it
     * scrolls and lays out.
     */
    private class FeedAdTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the calling thread, so the maps are emptied and the list notified before the
         * placement pass starts.
         */
        public FeedAdTask() {
            array.clear();
            indexArray.clear();
            notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each pass starts from empty maps. Ads are sorted by index, and each ad the manager
            // accepts goes to position index + offset + i, where i counts the sorted ads before
            // it, because each earlier ad pushes it one row down. Example: indexOffset 1 (offset
            // 0), ten wrapped items, and ads at index 2 and 5 are placed at 2 and 6, so
            // adUseMaxPos becomes 6.
            try {
                array.clear();
                indexArray.clear();
                // With no ads the count follows the wrapped adapter; with no wrapped items no ads
                // are shown and the count is 0.
                if (ads == null || ads.size() == 0) {
                    dataMaxCount = adapter.getItemCount();
                    return null;
                }
                if (adapter.getItemCount() == 0) {
                    dataMaxCount = 0;
                    return null;
                }
                Collections.sort(ads, comparator);

                // With indexOffset 1 the offset is 0, so an ad's index is used directly as its
                // base position.
                int offset = indexOffset - 1;
                adUseMaxPos = 0;
                adMinPos = ads.get(0).index + offset;
                adMaxPos = ads.get(ads.size() - 1).index + offset;
                for (int i = 0; i < ads.size(); ++i) {
                    T ad = ads.get(i);
                    int index = ad.index + offset;
                    // manager must be set before any pass that has ads; refused ads are skipped
                    // but still count in i.
                    if (!manager.canShowAd(ad)) {
                        continue;
                    }
                    // Ads are sorted, so the first one past the wrapped item count ends the loop;
                    // an index equal to the count is still placed, after the last item.
                    if (index > adapter.getItemCount()) {
                        //校验index是否在正常范围内
                        break;
                    }
                    if (index + i > adUseMaxPos) {
                        adUseMaxPos = index + i;
                    }
                    array.put(index + i, ad);
                }
                // indexArray covers adMinPos + 1 to adUseMaxPos. count starts at 1 for the ad at
                // adMinPos and rises at each later ad, so in the example positions 3 to 5 map to
                // 1, position 6 maps to 2, and dataMaxCount is 10 + 2 = 12.
                int count = 1;
                for (int i = adMinPos + 1; i <= adUseMaxPos; ++i) {
                    if (array.get(i) != null) {
                        count++;
                    }
                    indexArray.put(i, count);
                }
                dataMaxCount = adapter.getItemCount() + count;

                return null;
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            notifyDataSetChanged();
        }
    }


    private class FeedAdObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            // A full reset of the wrapped data reruns placement from scratch.
            new FeedAdTask().executeOnExecutor(ON_CALLING_THREAD);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            try {
                // Inserts after the last ad slot are shifted by all placed ads (with two ads, an
                // insert at 8 is announced at 10). Inserts ending before the first ad keep their
                // positions. Anything touching the ad range reruns placement.
                if (positionStart > adMaxPos) {
                    int start = positionStart + array.size();
                    notifyItemRangeInserted(start, itemCount);
                    dataMaxCount += itemCount;
                } else if (positionStart + itemCount < adMinPos) {
                    notifyItemRangeInserted(positionStart, itemCount);
                    dataMaxCount += itemCount;
                } else {
                    onChanged();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            try {
                // Removals after the last ad slot are shifted by all placed ads; any other removal
                // reruns placement.
                if (positionStart > adMaxPos) {
                    int start = positionStart + array.size();
                    notifyItemRangeRemoved(start, itemCount);
                    dataMaxCount -= itemCount;
                } else {
                    onChanged();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            try {
                // Only moves starting after the last ad slot are forwarded without a rebuild;
                // others rerun placement.
                if (fromPosition > adMaxPos) {
                    notifyItemMoved(fromPosition, toPosition);
                    dataMaxCount -= itemCount;
                } else {
                    onChanged();
                }
            } catch (Exception e) {
            }
        }
    }
}
