/*
 * Base for a feed ad source. A subclass fetches ads in getData, which refreshData also calls, and
 * supplies the outward listener through getListener. Load results go first to the listener given
 * to the constructor and then to getListener, and each is skipped when it is null. Show, click and
 * dismiss events are each logged through Utils.sendLog with their own code. Click and dismiss are
 * also passed to getListener.
 */
package com.calrero.swift.ad.base.feed;

import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.base.bean.FeedAdInfo;
import com.calrero.swift.ad.base.view.IAdLoadListener;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.util.Utils;

import java.util.List;

public abstract class FeedAdManager<T extends FeedAdInfo> {
    private IAdLoadListener<List<T>> loadListener;


    /**
     * 获取对外监听的基础方法
     */
    public abstract FeedAdListener<T> getListener();

    /**
     * 拉取广告数据,由各子类相应实。
     */
    protected abstract void getData();

    public FeedAdManager(IAdLoadListener<List<T>> loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 手动刷新
     */
    public void refreshData() {
        getData();
    }

    protected void sendShowAd(AdInfo adInfo) {
        Utils.sendLog("1", adInfo);
    }


    /**
     * 广告关闭
     */
    protected void onAdDismiss(T adInfo) {
        if (getListener() != null) getListener().adDismiss(adInfo);
        Utils.sendLog("3", adInfo);
    }


    /**
     * With no listener every ad may be shown; FeedAdRecyclerViewAdapter asks this for each ad
     * while it places them.
     */
    protected boolean canShowAd(T adInfo) {
        if (getListener() != null) return getListener().canShowAd(adInfo);
        return true;
    }

    /**
     * 广告点击
     */
    protected void onAdDidClick(T adInfo) {
        if (getListener() != null) getListener().adDidClick(adInfo);
        Utils.sendLog("2", adInfo);
    }

    /**
     * 广告加载成功
     */
    protected void onAdLoadSuccess(List<T> list) {
        if (loadListener != null) loadListener.adDidLoadSuccess(list);
        if (getListener() != null) getListener().adDidLoadSuccess(list);
    }

    /**
     * 广告加载错误
     */
    protected void onAdLoadFailed(LPAdError error) {
        if (loadListener != null) loadListener.adDidLoadFailed(error);
        if (getListener() != null) getListener().adDidLoadFailed(error);
    }
}
