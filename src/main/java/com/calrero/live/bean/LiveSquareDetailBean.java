/*
 * Parsed data of the live square: two card lists, each paired with a flag telling whether more
 * exist beyond those sent, the category list and two ad code strings, all read through getters
 * only.
 */
package com.calrero.live.bean;

import java.util.List;

/**
 * The live square page: top (living) cards, cards open for order, the live categories and ad codes.
 */
public class LiveSquareDetailBean {
    private List<LiveSquareLiveCardBean> topCards;
    /**
     * Goes with topCards, as moreOrder goes with orderCards.
     */
    private boolean moreLiving;
    private List<LiveSquareLiveCardBean> orderCards;
    private boolean moreOrder;
    private List<LiveSquareLiveCatBean> liveModeList;
    private String bannerAdCode;
    private String adCode;

    public List<LiveSquareLiveCardBean> getTopCards() {
        return topCards;
    }

    public boolean isMoreLiving() {
        return moreLiving;
    }

    public List<LiveSquareLiveCardBean> getOrderCards() {
        return orderCards;
    }

    public boolean isMoreOrder() {
        return moreOrder;
    }

    public List<LiveSquareLiveCatBean> getLiveModeList() {
        return liveModeList;
    }

    public String getBannerAdCode() {
        return bannerAdCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
