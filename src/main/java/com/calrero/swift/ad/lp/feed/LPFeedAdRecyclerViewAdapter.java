/*
 * Picks and builds LP feed ad views inside the base feed wrapper adapter. Each ad's style selects
 * one of two view types. createAdHolder builds the matching view and styles it from the
 * LPFeedAdManager's padding, margin, background and divider settings, and onBindAdHolder hands the
 * ad to that view. Closing an ad removes it from the adapter.
 */
package com.calrero.swift.ad.lp.feed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.swift.ad.base.bean.FeedAdInfo;
import com.calrero.swift.ad.base.feed.FeedAdManager;
import com.calrero.swift.ad.base.feed.FeedAdRecyclerViewAdapter;
import com.calrero.swift.ad.base.feed.FeedAdView;
import com.calrero.swift.ad.lp.bean.LPFeedAdInfo;

public class LPFeedAdRecyclerViewAdapter extends FeedAdRecyclerViewAdapter<LPFeedAdInfo> {


    public LPFeedAdRecyclerViewAdapter(Context context, RecyclerView.Adapter adapter) {
        super(context, adapter);
    }

    /**
     * Both codes must stay in step with the check in createAdHolder. A null or any other style
     * gives -10000, because "2".equals(null) is false.
     */
    @Override
    public int getAdType(FeedAdInfo adInfo, int position) {
        // style "2" uses the second feed layout
        if ("2".equals(adInfo.style)) {
            return -10001;
        }
        return -10000;
    }

    @Override
    public RecyclerView.ViewHolder createAdHolder(FeedAdManager manager, int viewType, Context context) {
        // -10001 builds LPFeedAdView2; every other type falls back to the first layout.
        if (viewType == -10001) {
            LPFeedAdView2 adView = new LPFeedAdView2(context);
            setAdItemView(manager, adView);
            return new FeedAdHolder2(adView);
        } else {
            LPFeedAdView adView = new LPFeedAdView(context);
            setAdItemView(manager, adView);
            return new FeedAdHolder(adView);
        }
    }

    @Override
    public void onBindAdHolder(int type, AdItemHolder holder, int position, FeedAdInfo adInfo) {
        // Works for both holder types because each wraps a FeedAdView as its itemView.
        FeedAdView adView = (FeedAdView) holder.itemView;
        if (adView != null) {
            adView.setAdInfo(adInfo);
        }
    }

    private void setAdItemView(FeedAdManager<LPFeedAdInfo> manager, FeedAdView itemView) {
        // The manager must be an LPFeedAdManager, or this cast throws ClassCastException.
        LPFeedAdManager adManager = (LPFeedAdManager) manager;
        itemView.setPadding(adManager.getAdItemPaddingLeft(), adManager.getAdItemPaddingTop(), adManager.getAdItemPaddingRight(), adManager.getAdItemPaddingBottom());
        // A 0 resource means no background is set.
        if (adManager.getAdItemBackgroundRes() != 0) {
            itemView.setBackgroundResource(adManager.getAdItemBackgroundRes());
        }
        // New params for each view: full width, content height, and the manager's four margins.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = adManager.getLeftMargin();
        layoutParams.topMargin = adManager.getTopMargin();
        layoutParams.rightMargin = adManager.getRightMargin();
        layoutParams.bottomMargin = adManager.getBottomMargin();
        itemView.setLayoutParams(layoutParams);
        itemView.setDividerColor(adManager.getDividerColor());
        itemView.setDividerHeight(adManager.getDividerHeight());
        itemView.showDivider(adManager.isShowDivider());
        itemView.setManager(manager);
        // Closing removes the ad from this adapter; the view then tells the manager about the
        // dismissal.
        itemView.setCloseClickListener(new FeedAdView.OnCloseClickListener() {
            @Override
            public void onCloseClick(LPFeedAdInfo adInfo) {
                removeAd(adInfo);
            }
        });
    }

    /**
     * Keeps a typed reference to the first-layout view.
     */
    public class FeedAdHolder extends AdItemHolder {

        public LPFeedAdView view;

        public FeedAdHolder(LPFeedAdView itemView) {
            super(itemView);
            this.view = itemView;
        }
    }

    public class FeedAdHolder2 extends AdItemHolder {

        public LPFeedAdView2 view;

        public FeedAdHolder2(LPFeedAdView2 itemView) {
            super(itemView);
            this.view = itemView;
        }
    }
}
