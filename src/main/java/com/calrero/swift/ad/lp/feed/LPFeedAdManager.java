/*
 * Loads feed ads for one opCode and splices them into an existing RecyclerView. initFeedAdManager
 * wraps the host adapter in an LPFeedAdRecyclerViewAdapter and builds a manager whose load
 * listener hands the ad list to that adapter. It also applies default padding and divider styling
 * and reroutes the host's item click listeners, so ad rows go to the manager and content rows get
 * their positions shifted back. getData requests ads through AdRequest and reports the outcome
 * through the FeedAdManager callbacks, while styling fields on the manager are read by the adapter
 * whenever it builds an ad view.
 */
package com.calrero.swift.ad.lp.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;
import com.calrero.swift.ad.R;
import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.base.feed.FeedAdListener;
import com.calrero.swift.ad.base.feed.FeedAdManager;
import com.calrero.swift.ad.base.feed.WrapContentLinearLayoutManager;
import com.calrero.swift.ad.base.view.IAdLoadListener;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPFeedAdInfo;
import com.calrero.swift.ad.lp.request.AdRequest;
import com.calrero.swift.ad.lp.request.DataCallback;
import com.calrero.swift.ad.lp.request.result.AdResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class LPFeedAdManager extends FeedAdManager<LPFeedAdInfo> {
    /**
     * Host listener returned by getListener; it is separate from the load listener handed to the
     * superclass constructor.
     */
    private LPFeedAdListener listener;
    private String opCode;
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    /**
     * Drawable resource for the ad content area; 0 means none, and the adapter then leaves the
     * background alone.
     */
    private int adItemBackgroundRes;
    private int dividerColor;
    private int dividerHeight;
    private boolean showDivider;
    /**
     * Static registry of wrapped adapters keyed by opCode and shared by all managers; a second
     * init with the same opCode replaces the earlier entry.
     */
    private static HashMap<String, LPFeedAdRecyclerViewAdapter> recyclerViewAdapterMap = new HashMap<>();
    /**
     * Set while a request is in flight so repeated getData calls do not start a second one; both
     * callbacks clear it.
     */
    private boolean isDataLoading;

    public LPFeedAdManager(String opCode, LPFeedAdListener listener, IAdLoadListener<List<LPFeedAdInfo>> loadListener) {
        super(loadListener);
        this.opCode = opCode;
        this.listener = listener;
    }

    @Override
    protected void getData() {
        if (isDataLoading) {
            return;
        }
        isDataLoading = true;
        // Result handling: flag 1 with a non-empty adList and opType "6" is a success. Flag 1 with
        // a null or empty list fails with "-10013", and any other opType fails with "-10018". A
        // flag other than 1 passes the server's code and msg through. For example, flag 1, opType
        // "3" and two ads fails with "-10018".
        AdRequest.getInstance().loadAdInfo(opCode, 0.0, new DataCallback<AdResult>() {
            @Override
            public void onSuccess(AdResult adResult) {
                isDataLoading = false;
                if(adResult.flag == 1){
                    if (adResult.data == null || adResult.data.adList == null || adResult.data.adList.size() <= 0){
                        onAdLoadFailed(new LPAdError("-10013", "广告为空"));
                    } else if ("6".equals(adResult.data.opType)) {
                        onAdLoadSuccess(adResult.getFeedInfo());
                    } else {
                        onAdLoadFailed(new LPAdError("-10018", "广告类型不匹配"));
                    }
                } else {
                    onAdLoadFailed(new LPAdError(adResult.code, adResult.msg));
                }
            }
            @Override
            public void onFailed(String code , String error) {
                // Request-level failure: the callback's code and message become the LPAdError.
                isDataLoading = false;
                onAdLoadFailed(new LPAdError(code, error));
            }
        });
    }

    @Override
    protected void onAdLoadSuccess(List<LPFeedAdInfo> ads) {
        super.onAdLoadSuccess(ads);
    }

    @Override
    protected void onAdLoadFailed(LPAdError error) {
        super.onAdLoadFailed(error);
    }

    @Override
    public FeedAdListener<LPFeedAdInfo> getListener() {
        return listener;
    }

    @Override
    protected boolean canShowAd(LPFeedAdInfo adInfo) {
        return super.canShowAd(adInfo);
    }

    @Override
    protected void onAdDismiss(LPFeedAdInfo adInfo) {
        super.onAdDismiss(adInfo);
    }

    @Override
    protected void sendShowAd(AdInfo adInfo) {
        super.sendShowAd(adInfo);
    }

    @Override
    protected void onAdDidClick(LPFeedAdInfo adInfo) {
        super.onAdDidClick(adInfo);
    }

    public int getAdItemPaddingLeft() {
        return paddingLeft;
    }

    public int getAdItemPaddingRight() {
        return paddingRight;
    }

    public int getAdItemPaddingTop() {
        return paddingTop;
    }

    public int getAdItemPaddingBottom() {
        return paddingBottom;
    }

    /**
     * Sets all four sides to the same value. The adapter applies them to the ad view, which
     * forwards them to its inner content view.
     */
    public void setAdItemPadding(int padding) {
        this.paddingLeft = padding;
        this.paddingRight = padding;
        this.paddingTop = padding;
        this.paddingBottom = padding;
    }

    public int getAdItemBackgroundRes() {
        return adItemBackgroundRes;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * Wires feed ads into recyclerView, which must be non-null because its adapter and context are
     * read unconditionally. value is passed to the adapter as its offset. Returns the manager.
     */
    public static LPFeedAdManager initFeedAdManager(RecyclerView recyclerView, String opCode, LPFeedAdListener listener, int value) {
        // Only a LinearLayoutManager is swapped for the wrap-content variant; other layout
        // managers are kept.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(recyclerView.getContext()));
        }
        // The host adapter must be read before setAdapter below replaces it, so the wrapper can be
        // built around it.
        RecyclerView.Adapter originAdapter = recyclerView.getAdapter();
        final LPFeedAdRecyclerViewAdapter adapter = new LPFeedAdRecyclerViewAdapter(recyclerView.getContext(), originAdapter);
        final LPFeedAdManager manager = new LPFeedAdManager(opCode, listener, new IAdLoadListener<List<LPFeedAdInfo>>() {

            // Ads reach the adapter only through this listener; load failures are ignored here.
            @Override
            public void adDidLoadSuccess(List<LPFeedAdInfo> list) {
                adapter.setAds(list);
            }

            @Override
            public void adDidLoadFailed(LPAdError error) {

            }
        });
        // Defaults are set before any ad view exists, so the views the adapter creates later pick
        // them up. Setters called afterwards affect only views created after that call.
        setFeedManager(recyclerView.getContext(), manager);
        adapter.setManager(manager);
        adapter.setOffset(value);
        recyclerView.setAdapter(adapter);
        // Registers the wrapper so getFeedAdRecyclerViewAdapter can find it by opCode.
        if (recyclerViewAdapterMap != null) {
            recyclerViewAdapterMap.put(opCode, adapter);
        }
        // Click rerouting applies only to a BaseQuickAdapter host, and only to listeners already
        // set on it at this point; listeners set later are not wrapped.
        if (originAdapter instanceof BaseQuickAdapter) {
            final BaseQuickAdapter quickAdapter = (BaseQuickAdapter) originAdapter;
            final BaseQuickAdapter.OnItemClickListener onItemClickListener = quickAdapter.getOnItemClickListener();
            if (onItemClickListener != null) {
                quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter clickedAdapter, View view, int position) {
                        // A click on an ad row goes to the manager only when the clicked view is
                        // an LPFeedAdView.
                        if (adapter.isAdItem(position)){
                            if (view instanceof LPFeedAdView) {
                                LPFeedAdView adView = (LPFeedAdView) view;
                                manager.onAdDidClick(adView.getAdInfo());
                            }
                        } else {
                            // Content rows reach the host at their own index: the position minus
                            // the offset stored on the view. For example, position 5 with a tag of
                            // 2 reaches the host as 3.
                            int realPosition = getPositionOffset(view);
                            onItemClickListener.onItemClick(clickedAdapter, view, position - realPosition);
                        }
                    }
                });
            }
            final BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = quickAdapter.getOnItemLongClickListener();
            if (onItemLongClickListener != null) {
                quickAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(BaseQuickAdapter clickedAdapter, View view, int position) {
                        if (adapter.isAdItem(position)){
                            // A long press on an ad is consumed; on content rows the host
                            // listener's result is returned.
                            return true;
                        }
                        // Same position shift as for plain clicks.
                        int realPosition = getPositionOffset(view);
                        return onItemLongClickListener.onItemLongClick(clickedAdapter, view, position - realPosition);
                    }
                });
            }
        }
        return manager;
    }

    private static void setFeedManager(Context context, LPFeedAdManager manager) {
        // Defaults: 16dp padding on every side and a shown 8dp divider in the neutral colour
        // resource.
        manager.setAdItemPadding(SizeUtils.dp2px(16));
        manager.setDividerColor(context.getResources().getColor(R.color.color_neutrals_F8F8F8));
        manager.setShowDivider(true);
        manager.setDividerHeight(SizeUtils.dp2px(8));
    }

    public static int getPositionOffset(RecyclerView.ViewHolder holder) {
        // BaseViewHolder rows report no offset; other holders read the tag from their itemView.
        if (holder instanceof BaseViewHolder) return 0;
        return getPositionOffset(holder.itemView);
    }

    public static int getPositionOffset(View view) {
        // The offset comes from the _feed_ad_tag tag, and a null view or missing tag gives 0. The
        // tag must hold an Integer, or the cast throws.
        if (view != null && view.getTag(R.id._feed_ad_tag) != null)
            return (int) view.getTag(R.id._feed_ad_tag);
        return 0;
    }

    public static LPFeedAdRecyclerViewAdapter getFeedAdRecyclerViewAdapter(String opCode) {
        // Returns null for an empty opCode or for one never passed to initFeedAdManager.
        if (!TextUtils.isEmpty(opCode) && recyclerViewAdapterMap != null) {
            return recyclerViewAdapterMap.get(opCode);
        }
        return null;
    }

    /**
     * Defaults: canShowAd allows every ad and the other overridden callbacks do nothing. Being
     * abstract, it leaves the rest of FeedAdListener to subclasses.
     */
    public static abstract class LPFeedAdListener implements FeedAdListener<LPFeedAdInfo> {

        @Override
        public void adShowDetail(LPFeedAdInfo adInfo) {

        }

        @Override
        public boolean canShowAd(LPFeedAdInfo adInfo) {
            return true;
        }

        @Override
        public void adDidLoadSuccess(List<LPFeedAdInfo> ads) {

        }

        @Override
        public void adDidLoadFailed(LPAdError error) {

        }
    }
}
