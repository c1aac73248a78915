/*
 * Viewer-history screen on ILPBaseView. It takes an adapter from WhoSeeMePresenter and a
 * pull-refresh listener, and exposes its list view. It shows view-source data or its error, plus
 * empty and error states.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.inter.presenter.WhoSeeMePresenter;
import com.calrero.apply.net.result.ResumeViewDistributionResult;
import com.ellaria.ui.ptr.view.PullToRefreshListView;

/**
 * 谁看过我
 */
public interface WhoSeeMeViewNew extends ILPBaseView {
    void setAdapter(WhoSeeMePresenter.WhoSeeMeAdapterNew adapter);

    void setViewFrom(ResumeViewDistributionResult.Data data);

    void setErrorViewFrom();

    void setOnPullRefrshLister(PullToRefreshListView.OnPullRefrshLister onPullRefrshLister);

    PullToRefreshListView getListView();

    void showEmpty();

    /**
     * Redeclares showError from a parent interface with the same signature.
     */
    @Override
    void showError();

}
