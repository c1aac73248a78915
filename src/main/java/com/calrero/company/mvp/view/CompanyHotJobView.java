/*
 * Callbacks for a hot job list screen. They switch between content, error, empty and no-network
 * states, and they deliver slide letters and condition results.
 */
package com.calrero.company.mvp.view;

import com.calrero.company.net.result.CompanyConditionsResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

public interface CompanyHotJobView {
    void onSlideLetters(List<String> lists);

    void showError();

    void showContentView();

    void showEmpty();

    void noNet();

    void loadConditionsComplete(CompanyConditionsResult response);

    /**
     * Exposes the view's list adapter to callers.
     */
    BaseQuickAdapter getAdapter();
}
