/*
 * Home page contract: it receives position data, a refresh decision, a command-open response,
 * search outcomes and load failures, and returns its root View.
 */
package com.calrero.recruit.view;

import android.view.View;

import com.calrero.recruit.net.result.home.HomePositionResult;
import com.calrero.recruit.net.result.home.IsRefreshResult;

public interface IHomeView {
    void loadError();

    void noNetWork();

    void onPositionData(HomePositionResult result);

    void onIsResrefsh(IsRefreshResult result);

    void needRefresh();

    void onCommondOpenStatusResponse();

    void onSearch();

    void onSearchError();

    View getView();
}
