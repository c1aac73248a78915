/*
 * Callbacks for paged live list loading: a page of cards with refresh and last-page flags, or a
 * network or request error with a toast text.
 */
package com.calrero.live.mvvm.view;

import com.calrero.live.bean.LiveSquareLiveCardBean;

import java.util.List;

public interface ILiveListPagingView {

    void onGetLiveList(boolean isRefresh, List<LiveSquareLiveCardBean> bannerList, boolean isLast);

    void onNetError();

    void onRequestError(String toast);
}
